/*
 * Gives typed access to a close image and a confirm text view in the dialog_invite_rewarded
 * layout, and provides static ways to inflate that layout or bind an existing view of it. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin. Those twins call ViewDataBinding with R.layout.dialog_invite_rewarded. The
 * subclass sets the field values once, through the protected constructor.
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

public abstract class DialogInviteRewardedBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnCloseInviteWatchAd;

  @NonNull
  public final AppCompatTextView btnYes;

  /**
   * The close control is an image view while btnYes is a text view, and the subclass must pass
   * them in that order.
   */
  protected DialogInviteRewardedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnCloseInviteWatchAd,
      AppCompatTextView btnYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseInviteWatchAd = btnCloseInviteWatchAd;
    this.btnYes = btnYes;
  }

  @NonNull
  public static DialogInviteRewardedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInviteRewardedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInviteRewardedBinding>inflateInternal(inflater, R.layout.dialog_invite_rewarded, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInviteRewardedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInviteRewardedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so layout_ attributes on the root element are dropped and the returned
    // view is not attached anywhere.
    return ViewDataBinding.<DialogInviteRewardedBinding>inflateInternal(inflater, R.layout.dialog_invite_rewarded, null, false, component);
  }

  public static DialogInviteRewardedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInviteRewardedBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogInviteRewardedBinding)bind(component, view, R.layout.dialog_invite_rewarded);
  }
}
