/*
 * Declares the binding for a more-apps menu row. It holds three view fields from the
 * more_app_row_menu layout and a bindable MoreAppViewModel, whose setter subclasses implement so
 * that setting it schedules a rebind. Static inflate and bind methods create or attach the binding
 * through ViewDataBinding, and the shorter overloads supply DataBindingUtil's default component.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

import viewmodel.MoreAppViewModel;

public abstract class MoreAppRowMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconMoreApp;

  @NonNull
  public final ConstraintLayout layoutMoreApp;

  @NonNull
  public final AppCompatTextView titleMoreApp;

  /**
   * Holds the view model passed to setVm. getVm returns it as is, so it is null until a model is
   * set.
   */
  @Bindable
  protected MoreAppViewModel mVm;

  protected MoreAppRowMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconMoreApp, ConstraintLayout layoutMoreApp, AppCompatTextView titleMoreApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconMoreApp = iconMoreApp;
    this.layoutMoreApp = layoutMoreApp;
    this.titleMoreApp = titleMoreApp;
  }

  @Nullable
  public MoreAppViewModel getVm() {
    return mVm;
  }

  /**
   * Implementations must store the model in mVm and mark the binding dirty. Assigning mVm directly
   * would not request a rebind, so the views would not update.
   */
  public abstract void setVm(@Nullable MoreAppViewModel vm);

  @NonNull
  public static MoreAppRowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreAppRowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller gets a detached row and must add it to its
    // container.
    return ViewDataBinding.<MoreAppRowMenuBinding>inflateInternal(inflater, R.layout.more_app_row_menu, null, false, component);
  }

  @NonNull
  public static MoreAppRowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreAppRowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MoreAppRowMenuBinding>inflateInternal(inflater, R.layout.more_app_row_menu, root, attachToRoot, component);
  }

  public static MoreAppRowMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreAppRowMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding of an already inflated row against the more_app_row_menu layout id and
    // narrows the result.
    return (MoreAppRowMenuBinding)bind(component, view, R.layout.more_app_row_menu);
  }
}
