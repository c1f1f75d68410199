/*
 * Declares the binding for the activity_iap layout. It holds final references to the layout's
 * views and to the bindings of five included layouts, plus a nullable Boolean variable
 * notBlackFriday. A concrete subclass supplies the constructor arguments and the setter. The
 * static inflate methods inflate R.layout.activity_iap, and the bind methods attach to an existing
 * view; all of them pass through ViewDataBinding with either a given component or
 * DataBindingUtil's default component. Fields are set once in the constructor and never
 * reassigned.
 */
package com.tp.inappbilling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tp.inappbilling.R;

public abstract class ActivityIapBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnGoVip;

  @NonNull
  public final Guideline guidelineTwo;

  @NonNull
  public final AppCompatImageView iconCrowDetailThree;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Included layouts are exposed as their own bindings rather than as views; in
   * ActivityIapBindingImpl their roots sit inside viewContainerIAP.
   */
  @NonNull
  public final LayoutAbIapTestBinding layoutAbTest;

  @NonNull
  public final LayoutIapContentVipBinding layoutContentVip;

  @NonNull
  public final ConstraintLayout layoutDetailYearTrail;

  @NonNull
  public final ConstraintLayout layoutLock;

  @NonNull
  public final LayoutMainIapBinding layoutMainIAP;

  @NonNull
  public final ConstraintLayout layoutNotify;

  @NonNull
  public final LayoutNotifySaleOffBinding layoutNotifySaleOff;

  @NonNull
  public final ConstraintLayout layoutRemind;

  @NonNull
  public final ConstraintLayout layoutStar;

  @NonNull
  public final LayoutTryFreeIapBinding layoutTryFreeIap;

  @NonNull
  public final SwitchCompat switchShowRemind;

  @NonNull
  public final AppCompatTextView tvAutoRenew;

  @NonNull
  public final AppCompatTextView tvDayOne;

  @NonNull
  public final AppCompatTextView tvDayThree;

  @NonNull
  public final AppCompatTextView tvDayTwo;

  @NonNull
  public final AppCompatTextView tvDesYearTrial;

  @NonNull
  public final AppCompatTextView tvRemind;

  @NonNull
  public final AppCompatTextView tvTermOfUse;

  @NonNull
  public final AppCompatTextView tvTitleDetailTrial;

  @NonNull
  public final ConstraintLayout viewContainerIAP;

  @NonNull
  public final ConstraintLayout viewDetailYearTrial;

  /**
   * Holds the value passed to setNotBlackFriday; it may be null, and getNotBlackFriday returns
   * null until a value is set.
   */
  @Bindable
  protected Boolean mNotBlackFriday;

  /**
   * _localFieldCount is the number of observable slots the base class tracks;
   * ActivityIapBindingImpl passes 5, one for each included binding. The remaining arguments are
   * views or bindings already found in the inflated tree, given in this parameter order.
   */
  protected ActivityIapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnGoVip, Guideline guidelineTwo, AppCompatImageView iconCrowDetailThree,
      AppCompatImageView ivBackground, AppCompatImageView ivClose,
      LayoutAbIapTestBinding layoutAbTest, LayoutIapContentVipBinding layoutContentVip,
      ConstraintLayout layoutDetailYearTrail, ConstraintLayout layoutLock,
      LayoutMainIapBinding layoutMainIAP, ConstraintLayout layoutNotify,
      LayoutNotifySaleOffBinding layoutNotifySaleOff, ConstraintLayout layoutRemind,
      ConstraintLayout layoutStar, LayoutTryFreeIapBinding layoutTryFreeIap,
      SwitchCompat switchShowRemind, AppCompatTextView tvAutoRenew, AppCompatTextView tvDayOne,
      AppCompatTextView tvDayThree, AppCompatTextView tvDayTwo, AppCompatTextView tvDesYearTrial,
      AppCompatTextView tvRemind, AppCompatTextView tvTermOfUse,
      AppCompatTextView tvTitleDetailTrial, ConstraintLayout viewContainerIAP,
      ConstraintLayout viewDetailYearTrial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoVip = btnGoVip;
    this.guidelineTwo = guidelineTwo;
    this.iconCrowDetailThree = iconCrowDetailThree;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.layoutAbTest = layoutAbTest;
    this.layoutContentVip = layoutContentVip;
    this.layoutDetailYearTrail = layoutDetailYearTrail;
    this.layoutLock = layoutLock;
    this.layoutMainIAP = layoutMainIAP;
    this.layoutNotify = layoutNotify;
    this.layoutNotifySaleOff = layoutNotifySaleOff;
    this.layoutRemind = layoutRemind;
    this.layoutStar = layoutStar;
    this.layoutTryFreeIap = layoutTryFreeIap;
    this.switchShowRemind = switchShowRemind;
    this.tvAutoRenew = tvAutoRenew;
    this.tvDayOne = tvDayOne;
    this.tvDayThree = tvDayThree;
    this.tvDayTwo = tvDayTwo;
    this.tvDesYearTrial = tvDesYearTrial;
    this.tvRemind = tvRemind;
    this.tvTermOfUse = tvTermOfUse;
    this.tvTitleDetailTrial = tvTitleDetailTrial;
    this.viewContainerIAP = viewContainerIAP;
    this.viewDetailYearTrial = viewDetailYearTrial;
  }

  @Nullable
  public Boolean getNotBlackFriday() {
    return mNotBlackFriday;
  }

  /**
   * Abstract, so the concrete binding decides what setting the variable does; callers can also
   * reach it through setVariable with the matching id.
   */
  public abstract void setNotBlackFriday(@Nullable Boolean notBlackFriday);

  @NonNull
  public static ActivityIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The non-deprecated overloads use DataBindingUtil's default component; the deprecated
    // overloads take the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_iap and returns its binding; when attachToRoot is
    // false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<ActivityIapBinding>inflateInternal(inflater, R.layout.activity_iap, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityIapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no layout params are taken from a container.
    return ViewDataBinding.<ActivityIapBinding>inflateInternal(inflater, R.layout.activity_iap, null, false, component);
  }

  public static ActivityIapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIapBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolution goes by layout id, as in DataBinderMapperImpl.getDataBinder, which throws unless
    // the view's tag is "layout/activity_iap_0".
    return (ActivityIapBinding)bind(component, view, R.layout.activity_iap);
  }
}
