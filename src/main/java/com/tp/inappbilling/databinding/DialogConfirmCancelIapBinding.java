/*
 * Typed access to the dialog_confirm_cancel_iap layout: two description texts plus yes and no text
 * views, all AppCompatTextView. The constructor keeps the views handed in by the concrete
 * subclass. The static inflate and bind methods pass the layout id to ViewDataBinding so that the
 * matching subclass comes back.
 */
package com.tp.inappbilling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tp.inappbilling.R;

public abstract class DialogConfirmCancelIapBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  @NonNull
  public final AppCompatTextView description1;

  @NonNull
  public final AppCompatTextView description2;

  /**
   * Parameters follow field order (btnNo, btnYes, description1, description2). All four share a
   * type, so a swapped argument would still compile but put a view in the wrong field.
   */
  protected DialogConfirmCancelIapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNo,
      AppCompatTextView btnYes,
      AppCompatTextView description1,
      AppCompatTextView description2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.description1 = description1;
    this.description2 = description2;
  }

  @NonNull
  public static DialogConfirmCancelIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and passes the parent and attach flag through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmCancelIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attach flag, and returns the
    // binding made for its root.
    return ViewDataBinding.<DialogConfirmCancelIapBinding>inflateInternal(inflater, R.layout.dialog_confirm_cancel_iap, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConfirmCancelIapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmCancelIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller attaches the returned root
    // itself.
    return ViewDataBinding.<DialogConfirmCancelIapBinding>inflateInternal(inflater, R.layout.dialog_confirm_cancel_iap, null, false, component);
  }

  public static DialogConfirmCancelIapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmCancelIapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_confirm_cancel_iap, whose id
    // picks the binding class.
    return (DialogConfirmCancelIapBinding)bind(component, view, R.layout.dialog_confirm_cancel_iap);
  }
}
