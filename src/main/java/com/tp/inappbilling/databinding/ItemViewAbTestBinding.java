/*
 * Typed access to the item_view_ab_test layout's image and its title and description texts. The
 * constructor stores the views that the concrete subclass pulls from its mapped array. Each static
 * inflate or bind call passes this layout id to ViewDataBinding.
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

public abstract class ItemViewAbTestBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Views arrive as imageView, tvDes, tvTitle, which is the field order and not the order of their
   * slots.
   */
  protected ItemViewAbTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView,
      AppCompatTextView tvDes,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemViewAbTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component and passes the parent and attach flag through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewAbTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_view_ab_test and returns the binding the mapper creates for its root, cast to
    // this type.
    return ViewDataBinding.<ItemViewAbTestBinding>inflateInternal(inflater, R.layout.item_view_ab_test, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewAbTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewAbTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root comes back detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<ItemViewAbTestBinding>inflateInternal(inflater, R.layout.item_view_ab_test, null, false, component);
  }

  public static ItemViewAbTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewAbTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view. The layout id tells DataBindingUtil which binding class to create,
    // and the cast assumes the view matches it.
    return (ItemViewAbTestBinding)bind(component, view, R.layout.item_view_ab_test);
  }
}
