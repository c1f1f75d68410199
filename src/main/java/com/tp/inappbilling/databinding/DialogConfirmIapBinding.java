/*
 * Typed entry points for dialog_confirm_iap, a layout with no views exposed as fields. Each
 * overload either inflates through ViewDataBinding.inflateInternal with this layout id or binds a
 * view already inflated from it.
 */
package com.tp.inappbilling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tp.inappbilling.R;

public abstract class DialogConfirmIapBinding extends ViewDataBinding {
  /**
   * Only the component, the root and the local field count are passed up; there are no child
   * views.
   */
  protected DialogConfirmIapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogConfirmIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The three-argument form fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogConfirmIapBinding>inflateInternal(inflater, R.layout.dialog_confirm_iap, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConfirmIapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogConfirmIapBinding>inflateInternal(inflater, R.layout.dialog_confirm_iap, null, false, component);
  }

  public static DialogConfirmIapBinding bind(@NonNull View view) {
    // Assumes the view came from dialog_confirm_iap.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmIapBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogConfirmIapBinding)bind(component, view, R.layout.dialog_confirm_iap);
  }
}
