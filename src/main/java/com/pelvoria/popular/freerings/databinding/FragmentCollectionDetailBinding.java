/*
 * Declares the typed view fields and static factories for the collection detail layout, and a
 * subclass implements setVm and the binding logic. Every inflate and bind overload ends in
 * ViewDataBinding with R.layout.fragment_collection_detail. The forms without a component argument
 * use DataBindingUtil.getDefaultComponent().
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
import com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailViewModel;

public abstract class FragmentCollectionDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView collectionName;

  @NonNull
  public final MotionLayout detailContainer;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final ShapeableImageView imgCollectionDetail;

  /**
   * Unlike the other fields, this holds the binding object of an included layout rather than a
   * View, so the included views are reached through it.
   */
  @NonNull
  public final LayoutAdsBinding layoutAds;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView rvCollectionRingtone;

  @NonNull
  public final FloatingActionButton scrollToTop;

  /**
   * The subclass's setVm stores the view model here, and getVm returns it.
   */
  @Bindable
  protected CollectionDetailViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches. Each
   * view and the included binding are stored once in final fields.
   */
  protected FragmentCollectionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView collectionName, MotionLayout detailContainer,
      AppCompatImageView imgBack, ShapeableImageView imgCollectionDetail,
      LayoutAdsBinding layoutAds, ProgressBar progressbar, RecyclerView rvCollectionRingtone,
      FloatingActionButton scrollToTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionName = collectionName;
    this.detailContainer = detailContainer;
    this.imgBack = imgBack;
    this.imgCollectionDetail = imgCollectionDetail;
    this.layoutAds = layoutAds;
    this.progressbar = progressbar;
    this.rvCollectionRingtone = rvCollectionRingtone;
    this.scrollToTop = scrollToTop;
  }

  public abstract void setVm(@Nullable CollectionDetailViewModel vm);

  @Nullable
  public CollectionDetailViewModel getVm() {
    // Returns null before setVm has run or after setVm receives null.
    return mVm;
  }

  @NonNull
  public static FragmentCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to that parent;
    // otherwise the root only supplies layout parameters.
    return ViewDataBinding.<FragmentCollectionDetailBinding>inflateInternal(inflater, R.layout.fragment_collection_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCollectionDetailBinding>inflateInternal(inflater, R.layout.fragment_collection_detail, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one, and uses the default component.
   */
  public static FragmentCollectionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCollectionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCollectionDetailBinding)bind(component, view, R.layout.fragment_collection_detail);
  }
}
