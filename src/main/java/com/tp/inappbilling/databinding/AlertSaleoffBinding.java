/*
 * Typed access to the alert_saleoff layout's close image, content text and action text. The
 * constructor stores the three views handed in by the concrete subclass. Each inflate or bind call
 * routes through ViewDataBinding with this layout id, so the mapper returns that subclass.
 */
package com.tp.inappbilling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tp.inappbilling.R;

public abstract class AlertSaleoffBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnAction;

  @NonNull
  public final AppCompatImageView btnCloseAlert;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * View arguments come in field-declaration order, not in the order of their slots in the layout.
   * The subclass picks each one out of its mapped array to match this order.
   */
  protected AlertSaleoffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnAction,
      AppCompatImageView btnCloseAlert,
      AppCompatTextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.btnCloseAlert = btnCloseAlert;
    this.tvContent = tvContent;
  }

  @NonNull
  public static AlertSaleoffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Defaults the component to DataBindingUtil's default, then inflates with the caller's parent
    // and attach choice unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertSaleoffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlertSaleoffBinding>inflateInternal(inflater, R.layout.alert_saleoff, root, attachToRoot, component);
  }

  @NonNull
  public static AlertSaleoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlertSaleoffBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root
    // itself.
    return ViewDataBinding.<AlertSaleoffBinding>inflateInternal(inflater, R.layout.alert_saleoff, null, false, component);
  }

  /**
   * Works on a view already inflated from alert_saleoff. The layout id lets DataBindingUtil pick
   * the binding class, and the cast depends on that match.
   */
  public static AlertSaleoffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertSaleoffBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlertSaleoffBinding)bind(component, view, R.layout.alert_saleoff);
  }
}
