/*
 * Declares the typed binding for the detail screen: public final references to every view it
 * touches, plus two bindable variables, a DetailViewModel and a DetailItemModel. The concrete
 * subclass in FragmentDetailBindingImpl fills these fields from its mapped view array and
 * implements the abstract setters. The static inflate and bind methods all pass through
 * ViewDataBinding with the same fixed id. The overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvoria.popular.freerings.ui.detail.DetailViewModel;

import model.DetailItemModel;

public abstract class FragmentDetailBinding extends ViewDataBinding {
  /**
   * FragmentDetailBindingImpl attaches a click listener here that calls itemModel.onPlayPauseClick
   * when an item model is set.
   */
  @NonNull
  public final AppCompatImageView btnPlayPause;

  @NonNull
  public final AppCompatTextView buttonVipDetail;

  @NonNull
  public final RelativeLayout containerDownload;

  /**
   * This is the root view, bindings[0] in FragmentDetailBindingImpl.
   */
  @NonNull
  public final ConstraintLayout detailContainer;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final AppCompatImageView iconDownload;

  @NonNull
  public final AppCompatImageView iconFavorite;

  @NonNull
  public final AppCompatImageView iconNextNoAds;

  @NonNull
  public final ImageView iconSetting;

  @NonNull
  public final ImageView iconShareApp;

  @NonNull
  public final AppCompatImageView iconVip;

  @NonNull
  public final AppCompatImageView imageNoAds;

  /**
   * Its click calls vm.onClickReport when a view model is set.
   */
  @NonNull
  public final AppCompatImageView imgReport;

  /**
   * Included ads layout. FragmentDetailBindingImpl passes invalidation, lifecycle owner and
   * binding execution on to it.
   */
  @NonNull
  public final LayoutAdsBinding layoutAds;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final ConstraintLayout layoutButtonNoAds;

  @NonNull
  public final LinearLayout layoutButtonTextFeature;

  @NonNull
  public final ConstraintLayout layoutDetailVip;

  @NonNull
  public final RelativeLayout layoutIconDownload;

  /**
   * Its click calls vm.onSettingRingClick(5).
   */
  @NonNull
  public final RelativeLayout layoutIconFavorite;

  @NonNull
  public final RelativeLayout layoutIconSetting;

  /**
   * Its click calls vm.onClickShareApp.
   */
  @NonNull
  public final RelativeLayout layoutIconShareApp;

  @NonNull
  public final ConstraintLayout layoutTimeProcess;

  @NonNull
  public final ProgressBar progressBarTimeRingDetail;

  /**
   * Its click calls vm.onSettingRingClick(4).
   */
  @NonNull
  public final AppCompatTextView textDownload;

  /**
   * Its click calls vm.onSettingRingClick(5), the same argument as layoutIconFavorite.
   */
  @NonNull
  public final AppCompatTextView textFavorite;

  @NonNull
  public final AppCompatTextView textShareApp;

  @NonNull
  public final TextView timeEnd;

  @NonNull
  public final TextView timeStart;

  @NonNull
  public final AppCompatTextView tvDetailVip;

  /**
   * Shows vm.ringName, which is set again whenever the view model changes or a full rebind runs.
   */
  @NonNull
  public final AppCompatTextView txtNameRingtone;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Written only by the subclass setter, which also sets a dirty bit and requests a rebind.
   * Assigning the field directly would skip both, and the views would not update.
   */
  @Bindable
  protected DetailViewModel mVm;

  /**
   * No view value reads this field during binding. The play/pause click reads it when the click
   * happens, so the newest item model is used even without a rebind.
   */
  @Bindable
  protected DetailItemModel mItemModel;

  /**
   * The parameter order must match the order of the casts in FragmentDetailBindingImpl's super
   * call. _localFieldCount is the number of observable slots the subclass watches; that subclass
   * passes 1.
   */
  protected FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnPlayPause, AppCompatTextView buttonVipDetail,
      RelativeLayout containerDownload, ConstraintLayout detailContainer,
      AppCompatImageView iconBack, AppCompatImageView iconDownload, AppCompatImageView iconFavorite,
      AppCompatImageView iconNextNoAds, ImageView iconSetting, ImageView iconShareApp,
      AppCompatImageView iconVip, AppCompatImageView imageNoAds, AppCompatImageView imgReport,
      LayoutAdsBinding layoutAds, LinearLayout layoutButton, ConstraintLayout layoutButtonNoAds,
      LinearLayout layoutButtonTextFeature, ConstraintLayout layoutDetailVip,
      RelativeLayout layoutIconDownload, RelativeLayout layoutIconFavorite,
      RelativeLayout layoutIconSetting, RelativeLayout layoutIconShareApp,
      ConstraintLayout layoutTimeProcess, ProgressBar progressBarTimeRingDetail,
      AppCompatTextView textDownload, AppCompatTextView textFavorite, AppCompatTextView textShareApp,
      TextView timeEnd, TextView timeStart, AppCompatTextView tvDetailVip,
      AppCompatTextView txtNameRingtone, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayPause = btnPlayPause;
    this.buttonVipDetail = buttonVipDetail;
    this.containerDownload = containerDownload;
    this.detailContainer = detailContainer;
    this.iconBack = iconBack;
    this.iconDownload = iconDownload;
    this.iconFavorite = iconFavorite;
    this.iconNextNoAds = iconNextNoAds;
    this.iconSetting = iconSetting;
    this.iconShareApp = iconShareApp;
    this.iconVip = iconVip;
    this.imageNoAds = imageNoAds;
    this.imgReport = imgReport;
    this.layoutAds = layoutAds;
    this.layoutButton = layoutButton;
    this.layoutButtonNoAds = layoutButtonNoAds;
    this.layoutButtonTextFeature = layoutButtonTextFeature;
    this.layoutDetailVip = layoutDetailVip;
    this.layoutIconDownload = layoutIconDownload;
    this.layoutIconFavorite = layoutIconFavorite;
    this.layoutIconSetting = layoutIconSetting;
    this.layoutIconShareApp = layoutIconShareApp;
    this.layoutTimeProcess = layoutTimeProcess;
    this.progressBarTimeRingDetail = progressBarTimeRingDetail;
    this.textDownload = textDownload;
    this.textFavorite = textFavorite;
    this.textShareApp = textShareApp;
    this.timeEnd = timeEnd;
    this.timeStart = timeStart;
    this.tvDetailVip = tvDetailVip;
    this.txtNameRingtone = txtNameRingtone;
    this.viewpager = viewpager;
  }

  public abstract void setVm(@Nullable DetailViewModel vm);

  @Nullable
  public DetailViewModel getVm() {
    return mVm;
  }

  public abstract void setItemModel(@Nullable DetailItemModel itemModel);

  @Nullable
  public DetailItemModel getItemModel() {
    return mItemModel;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the result is attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDetailBinding bind(@NonNull View view) {
    // Binds to an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All three component overloads pass the same id, so a change to it must be made in all three
    // places.
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, 2131624050, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, 2131624050, null, false, component);
  }

  @Deprecated
  public static FragmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding resolving that id to this binding type.
    return (FragmentDetailBinding)bind(component, view, 2131624050);
  }
}
