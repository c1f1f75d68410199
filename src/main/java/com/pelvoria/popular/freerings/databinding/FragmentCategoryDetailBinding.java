/*
 * Declares the typed view fields and static factories for the category detail layout and leaves
 * the binding logic to a subclass that implements setVm. Each inflate and bind overload ends in
 * ViewDataBinding with R.layout.fragment_category_detail. The forms without a component argument
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailViewModel;

public abstract class FragmentCategoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cateName;

  @NonNull
  public final MotionLayout detailContainer;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final ShapeableImageView imgCategoryDetail;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView rvCateRingtone;

  @NonNull
  public final FloatingActionButton scrollToTop;

  @Bindable
  protected CategoryDetailViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. Each view reference
   * is stored once in a final field.
   */
  protected FragmentCategoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cateName, MotionLayout detailContainer, AppCompatImageView imgBack,
      ShapeableImageView imgCategoryDetail, ProgressBar progressbar, RecyclerView rvCateRingtone,
      FloatingActionButton scrollToTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cateName = cateName;
    this.detailContainer = detailContainer;
    this.imgBack = imgBack;
    this.imgCategoryDetail = imgCategoryDetail;
    this.progressbar = progressbar;
    this.rvCateRingtone = rvCateRingtone;
    this.scrollToTop = scrollToTop;
  }

  public abstract void setVm(@Nullable CategoryDetailViewModel vm);

  @Nullable
  public CategoryDetailViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to that parent;
    // otherwise the root only supplies layout parameters.
    return ViewDataBinding.<FragmentCategoryDetailBinding>inflateInternal(inflater, R.layout.fragment_category_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCategoryDetailBinding>inflateInternal(inflater, R.layout.fragment_category_detail, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static FragmentCategoryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCategoryDetailBinding)bind(component, view, R.layout.fragment_category_detail);
  }
}
