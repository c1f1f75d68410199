/*
 * Abstract binding for the dialog_waiting_setting layout, exposing a single text view,
 * titleWaitingContent, set once in the constructor. The non-deprecated inflate and bind overloads
 * supply DataBindingUtil's default component and forward to deprecated overloads that accept an
 * explicit component. Those overloads either inflate the layout through inflateInternal or wrap a
 * view that is already inflated through ViewDataBinding.bind.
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

public abstract class DialogWaitingSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleWaitingContent;

  /**
   * _localFieldCount passes through to ViewDataBinding; the subclass supplies the text view
   * already cast from its bindings array.
   */
  protected DialogWaitingSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleWaitingContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleWaitingContent = titleWaitingContent;
  }

  @NonNull
  public static DialogWaitingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, then defers to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWaitingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the new view; root may
    // be null.
    return ViewDataBinding.<DialogWaitingSettingBinding>inflateInternal(inflater, R.layout.dialog_waiting_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWaitingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWaitingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false give a detached view with no parent layout parameters.
    return ViewDataBinding.<DialogWaitingSettingBinding>inflateInternal(inflater, R.layout.dialog_waiting_setting, null, false, component);
  }

  public static DialogWaitingSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWaitingSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_waiting_setting.
    return (DialogWaitingSettingBinding)bind(component, view, R.layout.dialog_waiting_setting);
  }
}
