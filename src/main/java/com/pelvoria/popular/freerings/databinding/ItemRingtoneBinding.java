/*
 * Gives typed access to the fourteen views of the item_ringtone layout and holds one bindable
 * RingtoneItemViewModel. The static factories either inflate that layout or attach to an existing
 * view. Those without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which call inflateInternal or bind with R.layout.item_ringtone. The abstract setVm is
 * where a subclass stores the model and schedules a rebind, and getVm returns what was stored.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;
import com.skydoves.transformationlayout.TransformationLayout;

import viewmodel.RingtoneItemViewModel;

public abstract class ItemRingtoneBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView iconDelete;

  @NonNull
  public final AppCompatImageView iconFavoriteStatus;

  @NonNull
  public final AppCompatImageView iconListRingtoneStatus;

  @NonNull
  public final AppCompatImageView iconVip;

  @NonNull
  public final RelativeLayout layoutIconLeft;

  @NonNull
  public final ConstraintLayout layoutIconRight;

  @NonNull
  public final ConstraintLayout layoutInfoRow;

  @NonNull
  public final ConstraintLayout layoutNamRing;

  @NonNull
  public final AppCompatTextView nameRing;

  @NonNull
  public final ProgressBar progressBarLoadingRingtone;

  @NonNull
  public final ProgressBar progressBarTimeRingDetail;

  @NonNull
  public final RelativeLayout rowRingtone;

  @NonNull
  public final AppCompatTextView timeRingtone;

  /**
   * Filled from slot 0 of the bindings array, so it is the layout's root view.
   */
  @NonNull
  public final TransformationLayout transformationLayout;

  /**
   * View model read during binding and again on each click; may be null, in which case clicks do
   * nothing.
   */
  @Bindable
  protected RingtoneItemViewModel mVm;

  /**
   * Views must be passed in the declared order, each going to the field of the same name; the
   * subclass passes 1 as _localFieldCount for the observed name field.
   */
  protected ItemRingtoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconDelete, AppCompatImageView iconFavoriteStatus,
      AppCompatImageView iconListRingtoneStatus, AppCompatImageView iconVip,
      RelativeLayout layoutIconLeft, ConstraintLayout layoutIconRight,
      ConstraintLayout layoutInfoRow, ConstraintLayout layoutNamRing, AppCompatTextView nameRing,
      ProgressBar progressBarLoadingRingtone, ProgressBar progressBarTimeRingDetail,
      RelativeLayout rowRingtone, AppCompatTextView timeRingtone,
      TransformationLayout transformationLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconDelete = iconDelete;
    this.iconFavoriteStatus = iconFavoriteStatus;
    this.iconListRingtoneStatus = iconListRingtoneStatus;
    this.iconVip = iconVip;
    this.layoutIconLeft = layoutIconLeft;
    this.layoutIconRight = layoutIconRight;
    this.layoutInfoRow = layoutInfoRow;
    this.layoutNamRing = layoutNamRing;
    this.nameRing = nameRing;
    this.progressBarLoadingRingtone = progressBarLoadingRingtone;
    this.progressBarTimeRingDetail = progressBarTimeRingDetail;
    this.rowRingtone = rowRingtone;
    this.timeRingtone = timeRingtone;
    this.transformationLayout = transformationLayout;
  }

  public abstract void setVm(@Nullable RingtoneItemViewModel vm);

  @Nullable
  public RingtoneItemViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_ringtone into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ItemRingtoneBinding>inflateInternal(inflater, R.layout.item_ringtone, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must place the returned root view itself.
    return ViewDataBinding.<ItemRingtoneBinding>inflateInternal(inflater, R.layout.item_ringtone, null, false, component);
  }

  public static ItemRingtoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRingtoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_ringtone.
    return (ItemRingtoneBinding)bind(component, view, R.layout.item_ringtone);
  }
}
