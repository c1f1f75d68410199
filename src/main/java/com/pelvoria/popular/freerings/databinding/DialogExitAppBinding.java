/*
 * Holds typed references to the exit dialog's views, among them two buttons, a RecyclerView, a
 * Group and divider views. It also holds a bindable DialogExitAppViewModel. A subclass locates the
 * views and supplies setVm. Static bind wraps an existing tree, and inflate creates one. Each
 * overload without a component argument forwards to a component-taking one with DataBindingUtil's
 * default component and the same layout constant.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoria.popular.freerings.ui.dialog.exit.DialogExitAppViewModel;

public abstract class DialogExitAppBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  @NonNull
  public final ConstraintLayout containerRoot;

  /**
   * A ConstraintLayout Group, whose visibility applies to every view it references.
   */
  @NonNull
  public final Group gvMoreApp;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView recycleMoreApp;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvShowNote;

  /**
   * Only getVm reads this field here. The subclass's setVm is the one that writes it.
   */
  @Bindable
  protected DialogExitAppViewModel mVm;

  /**
   * Stores the nine views in parameter order. Seven of them share a type with another parameter
   * (three AppCompatTextView, two View), so their order must match the subclass call.
   */
  protected DialogExitAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNo, AppCompatTextView btnYes, ConstraintLayout containerRoot,
      Group gvMoreApp, View line1, View line2, RecyclerView recycleMoreApp, AppCompatTextView title,
      AppCompatTextView tvShowNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.containerRoot = containerRoot;
    this.gvMoreApp = gvMoreApp;
    this.line1 = line1;
    this.line2 = line2;
    this.recycleMoreApp = recycleMoreApp;
    this.title = title;
    this.tvShowNote = tvShowNote;
  }

  /**
   * Uses the default component. The cast fails if the view is not from this layout.
   */
  public static DialogExitAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogExitAppBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same constant as inflateInternal below, so both paths bind the same layout.
    return (DialogExitAppBinding)bind(component, view, 2131624014);
  }

  @Deprecated
  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent only provides layout parameters.
    return (DialogExitAppBinding)ViewDataBinding.inflateInternal(inflater, 2131624014, parent, attachToParent, component);
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the caller has to attach the returned root view itself.
    return (DialogExitAppBinding)ViewDataBinding.inflateInternal(inflater, 2131624014, null, false, component);
  }

  /**
   * Implemented by a subclass, which also stores the value in mVm; getVm only returns that field.
   */
  public abstract void setVm(@Nullable DialogExitAppViewModel vm);

  @Nullable
  public DialogExitAppViewModel getVm() {
    return mVm;
  }
}
