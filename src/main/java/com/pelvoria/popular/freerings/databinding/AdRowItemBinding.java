/*
 * Gives typed access to the one FrameLayout named adPlaceholder inside the ad_row_item layout,
 * plus static factories that inflate the layout or bind to an existing root. All factories go
 * through ViewDataBinding with R.layout.ad_row_item and return the concrete subclass.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class AdRowItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adPlaceholder;

  /**
   * Stores the placeholder once, after the base constructor records the root and component.
   */
  protected AdRowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adPlaceholder = adPlaceholder;
  }

  @NonNull
  public static AdRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component straight on; the non-deprecated overload uses the default one.
   */
  @NonNull
  @Deprecated
  public static AdRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdRowItemBinding>inflateInternal(inflater, R.layout.ad_row_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root is returned unattached and its layout params are not resolved
   * against a container.
   */
  @NonNull
  @Deprecated
  public static AdRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdRowItemBinding>inflateInternal(inflater, R.layout.ad_row_item, null, false, component);
  }

  public static AdRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdRowItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdRowItemBinding)bind(component, view, R.layout.ad_row_item);
  }
}
