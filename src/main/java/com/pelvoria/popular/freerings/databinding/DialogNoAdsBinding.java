/*
 * Gives typed access to the close image and the two text buttons of the dialog_no_ads layout. It
 * provides static factories that inflate that layout or bind a view inflated from it. Overloads
 * without a component argument look up DataBindingUtil's default component and forward to the
 * deprecated overloads, which pass R.layout.dialog_no_ads to ViewDataBinding. The implementing
 * subclass assigns all three fields once, through the protected constructor.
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

public abstract class DialogNoAdsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  /**
   * The expected order is close image, btnNo, btnYes. A subclass that swapped the two text views
   * would leave each field pointing at the other button.
   */
  protected DialogNoAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnClose,
      AppCompatTextView btnNo,
      AppCompatTextView btnYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
  }

  @NonNull
  public static DialogNoAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNoAdsBinding>inflateInternal(inflater, R.layout.dialog_no_ads, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNoAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogNoAdsBinding>inflateInternal(inflater, R.layout.dialog_no_ads, null, false, component);
  }

  public static DialogNoAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNoAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from dialog_no_ads.
    return (DialogNoAdsBinding)bind(component, view, R.layout.dialog_no_ads);
  }
}
