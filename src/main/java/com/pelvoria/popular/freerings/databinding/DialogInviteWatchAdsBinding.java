/*
 * Holds typed references to five views of the dialog_invite_watch_ads layout: an image close
 * button, two text buttons and two message texts. Its static factories either inflate that layout
 * or bind a view inflated from it. The overloads without a component argument pass
 * DataBindingUtil's default component on to deprecated overloads, which call ViewDataBinding with
 * R.layout.dialog_invite_watch_ads. The subclass supplies every view through the protected
 * constructor.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class DialogInviteWatchAdsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnCloseWatchRwdAd;

  @NonNull
  public final AppCompatTextView btnVip;

  @NonNull
  public final AppCompatTextView btnYes;

  @NonNull
  public final AppCompatTextView firstMessage;

  @NonNull
  public final AppCompatTextView secondMessage;

  /**
   * The parameters follow the alphabetical order of the field names. A subclass that finds views
   * by slot number must convert its slot order to this one.
   */
  protected DialogInviteWatchAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnCloseWatchRwdAd,
      AppCompatTextView btnVip,
      AppCompatTextView btnYes,
      AppCompatTextView firstMessage,
      AppCompatTextView secondMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseWatchRwdAd = btnCloseWatchRwdAd;
    this.btnVip = btnVip;
    this.btnYes = btnYes;
    this.firstMessage = firstMessage;
    this.secondMessage = secondMessage;
  }

  @NonNull
  public static DialogInviteWatchAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the tree is added to root at once. When it is false, root is used
    // only to build layout parameters for the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInviteWatchAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInviteWatchAdsBinding>inflateInternal(inflater, R.layout.dialog_invite_watch_ads, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInviteWatchAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInviteWatchAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogInviteWatchAdsBinding>inflateInternal(inflater, R.layout.dialog_invite_watch_ads, null, false, component);
  }

  public static DialogInviteWatchAdsBinding bind(@NonNull View view) {
    // Uses the default component and this layout's id, so view must be the root of a
    // dialog_invite_watch_ads tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInviteWatchAdsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogInviteWatchAdsBinding)bind(component, view, R.layout.dialog_invite_watch_ads);
  }
}
