/*
 * Binding type for the ad_row_category_item layout, which exposes no view fields; callers reach
 * its content only through getRoot(). The inflate and bind factories all end in ViewDataBinding
 * calls carrying R.layout.ad_row_category_item, and they return the concrete subclass.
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

public abstract class AdRowCategoryItemBinding extends ViewDataBinding {
  /**
   * Only forwards to the base class, since the layout has no views with ids to store.
   */
  protected AdRowCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Default-component overload; with attachToRoot true the new view is added to root.
   */
  @NonNull
  public static AdRowCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdRowCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdRowCategoryItemBinding>inflateInternal(inflater, R.layout.ad_row_category_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdRowCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdRowCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdRowCategoryItemBinding>inflateInternal(inflater, R.layout.ad_row_category_item, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout; the cast assumes it is that layout's
   * root.
   */
  public static AdRowCategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdRowCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdRowCategoryItemBinding)bind(component, view, R.layout.ad_row_category_item);
  }
}
