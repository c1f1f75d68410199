/*
 * Declares the fragment_feature layout's views, among them the nested binding of an included menu
 * item layout, plus a bindable FeatureViewModel slot. It also provides the static bind and inflate
 * factories for that layout. The view model lives in the protected mVm field: subclasses implement
 * setVm to store it, and getVm reads it back, returning null until setVm has run. Every factory
 * that omits a component forwards DataBindingUtil's default component to a deprecated overload
 * that names R.layout.fragment_feature.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureViewModel;

public abstract class FragmentFeatureBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView contactEmail;

  @NonNull
  public final AppCompatImageView iconBackMenu;

  @NonNull
  public final NestedScrollView idLayoutRoot;

  /**
   * This is a child binding rather than a view: the included layout gets its own binding object,
   * which the subclass constructor registers as contained.
   */
  @NonNull
  public final LayoutItemMenuBinding layoutItemMenu;

  @NonNull
  public final LinearLayout layoutMenuEmail;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final AppCompatTextView titleContactEmail;

  /**
   * Holds whatever was last passed to setVm, and is null until then.
   */
  @Bindable
  protected FeatureViewModel mVm;

  /**
   * The views arrive already cast by the subclass; this constructor stores them only after the
   * base class has recorded the component, the root and the observed-field count.
   */
  protected FragmentFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView contactEmail, AppCompatImageView iconBackMenu,
      NestedScrollView idLayoutRoot, LayoutItemMenuBinding layoutItemMenu,
      LinearLayout layoutMenuEmail, ConstraintLayout layoutTop,
      AppCompatTextView titleContactEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactEmail = contactEmail;
    this.iconBackMenu = iconBackMenu;
    this.idLayoutRoot = idLayoutRoot;
    this.layoutItemMenu = layoutItemMenu;
    this.layoutMenuEmail = layoutMenuEmail;
    this.layoutTop = layoutTop;
    this.titleContactEmail = titleContactEmail;
  }

  /**
   * Each implementation decides whether storing the model also marks the binding dirty.
   */
  public abstract void setVm(@Nullable FeatureViewModel vm);

  @Nullable
  public FeatureViewModel getVm() {
    return mVm;
  }

  /**
   * Attaches to a view tree already inflated from fragment_feature rather than inflating a new
   * one.
   */
  public static FragmentFeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeatureBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFeatureBinding)bind(component, view, R.layout.fragment_feature);
  }

  @Deprecated
  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentFeatureBinding)inflateInternal(inflater, R.layout.fragment_feature, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree is inflated detached, with no parent layout
    // parameters.
    return (FragmentFeatureBinding)inflateInternal(inflater, R.layout.fragment_feature, null, false, component);
  }
}
