/*
 * Declares typed handles for an image view, a ConstraintLayout and a text view of
 * more_app_row_exit, and holds a MoreAppViewModel variable. Static factories inflate that layout
 * or bind to it. Overloads without a component pass DataBindingUtil's default component to their
 * deprecated twins, which call inflateInternal or bind with R.layout.more_app_row_exit. A concrete
 * subclass supplies the views and implements setVm.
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

import com.pelvoria.popular.freerings.R;

import viewmodel.MoreAppViewModel;

public abstract class MoreAppRowExitBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconMoreApp;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final AppCompatTextView titleMoreApp;

  /**
   * The field is null until setVm is called, and getVm returns it unchanged.
   */
  @Bindable
  protected MoreAppViewModel mVm;

  /**
   * The three views are stored as final fields in declaration order, so a subclass must pass them
   * in that order. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected MoreAppRowExitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconMoreApp, ConstraintLayout layoutRoot,
      AppCompatTextView titleMoreApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconMoreApp = iconMoreApp;
    this.layoutRoot = layoutRoot;
    this.titleMoreApp = titleMoreApp;
  }

  @Nullable
  public MoreAppViewModel getVm() {
    return mVm;
  }

  /**
   * The subclass decides how storing the model triggers a rebind.
   */
  public abstract void setVm(@Nullable MoreAppViewModel vm);

  @NonNull
  public static MoreAppRowExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * <p>
   * Deprecated, use the method without component.
   */
  @NonNull
  @Deprecated
  public static MoreAppRowExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root. With false, root only supplies
    // layout params for the row.
    return ViewDataBinding.<MoreAppRowExitBinding>inflateInternal(inflater, R.layout.more_app_row_exit, root, attachToRoot, component);
  }

  @NonNull
  public static MoreAppRowExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * <p>
   * Deprecated, use the method without component.
   */
  @NonNull
  @Deprecated
  public static MoreAppRowExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached row that the caller must add to a
    // container.
    return ViewDataBinding.<MoreAppRowExitBinding>inflateInternal(inflater, R.layout.more_app_row_exit, null, false, component);
  }

  public static MoreAppRowExitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * <p>
   * Deprecated, use the method without component.
   */
  @Deprecated
  public static MoreAppRowExitBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an already inflated more_app_row_exit, and the cast relies on
    // that layout id matching this binding class.
    return (MoreAppRowExitBinding)bind(component, view, R.layout.more_app_row_exit);
  }
}
