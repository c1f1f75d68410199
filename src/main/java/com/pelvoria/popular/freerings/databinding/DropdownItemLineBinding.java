/*
 * Abstract binding for the dropdown_item_line layout with no view fields, only the base
 * ViewDataBinding state. The non-deprecated inflate and bind overloads supply DataBindingUtil's
 * default component and forward to deprecated overloads that take an explicit component. Those
 * overloads inflate the layout through inflateInternal or bind a view that is already inflated.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class DropdownItemLineBinding extends ViewDataBinding {
  /**
   * There are no view parameters; _localFieldCount passes straight to ViewDataBinding.
   */
  protected DropdownItemLineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DropdownItemLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DropdownItemLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters; root may be null.
    return ViewDataBinding.<DropdownItemLineBinding>inflateInternal(inflater, R.layout.dropdown_item_line, root, attachToRoot, component);
  }

  @NonNull
  public static DropdownItemLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DropdownItemLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false give a detached view with no parent layout parameters.
    return ViewDataBinding.<DropdownItemLineBinding>inflateInternal(inflater, R.layout.dropdown_item_line, null, false, component);
  }

  public static DropdownItemLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DropdownItemLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dropdown_item_line.
    return (DropdownItemLineBinding)bind(component, view, R.layout.dropdown_item_line);
  }
}
