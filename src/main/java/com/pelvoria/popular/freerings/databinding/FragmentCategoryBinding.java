/*
 * Abstract binding for the fragment_category layout. It holds six views: a NestedScrollView, a
 * ProgressBar, two RecyclerViews and two text views. It also has three @Bindable variables, two
 * CategoryAdapter values and a CategoryViewModel, kept in protected fields behind abstract
 * setters. The getters read those fields directly, so each returns null until something assigns
 * it. Instances come from the static inflate and bind methods, which resolve fragment_category
 * through ViewDataBinding with the default component or a given one.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.ui.adapter.CategoryAdapter;
import com.pelvoria.popular.freerings.ui.category.CategoryViewModel;

/**
 * Binding of fragment_category. The views arrive in FragmentCategoryBindingImpl's order: the two
 * titles come tvTitleTop (slot 4) first, then tvTitle (slot 5).
 */
public abstract class FragmentCategoryBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvDiscoverContent;

  @NonNull
  public final AppCompatTextView tvTitleTop;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The field shares its CategoryAdapter type with mCategoryAdapterTop, so only the setter used
   * decides which adapter goes where.
   */
  @Bindable
  protected CategoryAdapter mCategoryAdapter;

  @Bindable
  protected CategoryAdapter mCategoryAdapterTop;

  @Bindable
  protected CategoryViewModel mVm;

  /**
   * The order is fixed and has several same-typed pairs (two RecyclerViews, two
   * AppCompatTextViews), so a caller that swaps them still compiles but fills the wrong field.
   */
  protected FragmentCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView nestedScrollView, ProgressBar progressBarLoading, RecyclerView rvCategory,
      RecyclerView rvDiscoverContent, AppCompatTextView tvTitleTop, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedScrollView = nestedScrollView;
    this.progressBarLoading = progressBarLoading;
    this.rvCategory = rvCategory;
    this.rvDiscoverContent = rvDiscoverContent;
    this.tvTitleTop = tvTitleTop;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so storing mCategoryAdapter and any rebind that follows happen in a subclass.
   */
  public abstract void setCategoryAdapter(@Nullable CategoryAdapter categoryAdapter);

  @Nullable
  public CategoryAdapter getCategoryAdapter() {
    // Returns the field directly; null if no adapter has been set.
    return mCategoryAdapter;
  }

  /**
   * Same contract as setCategoryAdapter, but for the separate mCategoryAdapterTop field.
   */
  public abstract void setCategoryAdapterTop(@Nullable CategoryAdapter categoryAdapterTop);

  @Nullable
  public CategoryAdapter getCategoryAdapterTop() {
    return mCategoryAdapterTop;
  }

  /**
   * Abstract like the adapter setters; a null argument is permitted by the annotation.
   */
  public abstract void setVm(@Nullable CategoryViewModel vm);

  @Nullable
  public CategoryViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then defers to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters; a null root is allowed.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view without parent layout parameters.
    return ViewDataBinding.<FragmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_category, null, false, component);
  }

  public static FragmentCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_category.
    return (FragmentCategoryBinding)bind(component, view, R.layout.fragment_category);
  }
}
