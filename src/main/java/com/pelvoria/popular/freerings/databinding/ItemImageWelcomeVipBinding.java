/*
 * Binding type for the item_image_welcome_vip layout, with no view fields and no variables; its
 * root is reached through the base class. The inflate and bind factories pass the layout id to
 * ViewDataBinding and cast the result. DataBindingUtil's default component is used when none is
 * given.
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

public abstract class ItemImageWelcomeVipBinding extends ViewDataBinding {
  /**
   * No views are id-mapped, so only the shared base arguments are passed up.
   */
  protected ItemImageWelcomeVipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemImageWelcomeVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageWelcomeVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves adding the view to the caller; the parent only supplies layout
    // parameters.
    return ViewDataBinding.<ItemImageWelcomeVipBinding>inflateInternal(inflater, R.layout.item_image_welcome_vip, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageWelcomeVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageWelcomeVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root's parent-dependent layout attributes are not applied.
    return ViewDataBinding.<ItemImageWelcomeVipBinding>inflateInternal(inflater, R.layout.item_image_welcome_vip, null, false, component);
  }

  public static ItemImageWelcomeVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageWelcomeVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type.
    return (ItemImageWelcomeVipBinding)bind(component, view, R.layout.item_image_welcome_vip);
  }
}
