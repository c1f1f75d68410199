/*
 * Exposes five views of the item_moreapp_home layout: two ConstraintLayouts, an icon image, an
 * info image and a name text. It also holds one Ringtone variable named app. A subclass supplies
 * setApp, and getApp returns the shared protected field. Static inflate and bind factories pass
 * the layout id to ViewDataBinding and cast the result, and the overloads without a component use
 * DataBindingUtil's default component.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.data.db.entity.Ringtone;

public abstract class ItemMoreappHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final ShapeableImageView iconApp;

  @NonNull
  public final AppCompatImageView iconInfo;

  @NonNull
  public final ConstraintLayout layoutItemMoreApp;

  @NonNull
  public final AppCompatTextView nameMoreApp;

  @Bindable
  protected Ringtone mApp;

  /**
   * Each view is stored in a final field, so every reference stays fixed for the life of the
   * binding.
   */
  protected ItemMoreappHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerRoot,
      ShapeableImageView iconApp,
      AppCompatImageView iconInfo,
      ConstraintLayout layoutItemMoreApp,
      AppCompatTextView nameMoreApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerRoot = containerRoot;
    this.iconApp = iconApp;
    this.iconInfo = iconInfo;
    this.layoutItemMoreApp = layoutItemMoreApp;
    this.nameMoreApp = nameMoreApp;
  }

  /**
   * Abstract, so the concrete binding decides whether storing an app schedules a rebind.
   */
  public abstract void setApp(@Nullable Ringtone app);

  @Nullable
  public Ringtone getApp() {
    return mApp;
  }

  @NonNull
  public static ItemMoreappHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMoreappHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves adding the view to the caller; the parent only supplies layout
    // parameters.
    return ViewDataBinding.<ItemMoreappHomeBinding>inflateInternal(inflater, R.layout.item_moreapp_home, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMoreappHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMoreappHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root's parent-dependent layout attributes are not applied.
    return ViewDataBinding.<ItemMoreappHomeBinding>inflateInternal(inflater, R.layout.item_moreapp_home, null, false, component);
  }

  public static ItemMoreappHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMoreappHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type.
    return (ItemMoreappHomeBinding)bind(component, view, R.layout.item_moreapp_home);
  }
}
