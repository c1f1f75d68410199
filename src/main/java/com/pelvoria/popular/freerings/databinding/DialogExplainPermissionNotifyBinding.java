/*
 * Declares the typed view holder for the dialog_explain_permission_notify layout, exposing its two
 * text buttons. Static factories either inflate that layout or wrap a view that is already
 * inflated. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one. That overload
 * hands the layout id to ViewDataBinding.inflateInternal or bind, which build the concrete
 * binding.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class DialogExplainPermissionNotifyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  protected DialogExplainPermissionNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNo,
      AppCompatTextView btnYes) {
    // _localFieldCount tells the base class how many observable fields to track. The implementing
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
  }

  @NonNull
  public static DialogExplainPermissionNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExplainPermissionNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here decides which concrete binding class is built and returned.
    return ViewDataBinding.<DialogExplainPermissionNotifyBinding>inflateInternal(inflater, R.layout.dialog_explain_permission_notify, root, attachToRoot, component);
  }

  @NonNull
  public static DialogExplainPermissionNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExplainPermissionNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent until the caller
    // adds it.
    return ViewDataBinding.<DialogExplainPermissionNotifyBinding>inflateInternal(inflater, R.layout.dialog_explain_permission_notify, null, false, component);
  }

  public static DialogExplainPermissionNotifyBinding bind(@NonNull View view) {
    // The view must already contain this layout. No inflation happens on this path.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogExplainPermissionNotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dialog_explain_permission_notify layout.
    return (DialogExplainPermissionNotifyBinding)bind(component, view, R.layout.dialog_explain_permission_notify);
  }
}
