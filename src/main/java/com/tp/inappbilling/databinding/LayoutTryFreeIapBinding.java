/*
 * Declares typed, final references to the views of layout_try_free_iap. These are three item
 * containers, each with an image and a LinearLayout of text, plus two top containers and three
 * text views. The static inflate overloads build a new tree from that layout, and the bind
 * overloads wrap an existing tree. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 * LayoutTryFreeIapBindingImpl hands every view to the constructor, so the fields are set once.
 */
package com.tp.inappbilling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tp.inappbilling.R;

public abstract class LayoutTryFreeIapBinding extends ViewDataBinding {
  /**
   * This is the root view, taken from bindings slot 0 by the subclass.
   */
  @NonNull
  public final ConstraintLayout containerTryFreeIap;

  /**
   * Each item* container has a matching iv* image and a layoutText* LinearLayout, declared below.
   */
  @NonNull
  public final ConstraintLayout itemRiskFree;

  @NonNull
  public final ConstraintLayout itemVipMember;

  @NonNull
  public final ConstraintLayout itemZeroCost;

  @NonNull
  public final AppCompatImageView ivRickFree;

  @NonNull
  public final AppCompatImageView ivVipMember;

  @NonNull
  public final AppCompatImageView ivZeroCost;

  /**
   * These are plain android.widget.LinearLayout views, not ConstraintLayout, so the subclass casts
   * their slots accordingly.
   */
  @NonNull
  public final LinearLayout layoutTextRick;

  @NonNull
  public final LinearLayout layoutTextVip;

  @NonNull
  public final LinearLayout layoutTextZero;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * layoutTopAbTest is a separate container from layoutTop; the subclass fills them from slots 4
   * and 1.
   */
  @NonNull
  public final ConstraintLayout layoutTopAbTest;

  @NonNull
  public final AppCompatTextView tvDesYearTrialExplain;

  @NonNull
  public final AppCompatTextView tvNumberUser;

  @NonNull
  public final AppCompatTextView tvTitleDetail;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0. Parameters of
   * the same type sit next to each other, so swapping two would compile but would bind the wrong
   * view to a field.
   */
  protected LayoutTryFreeIapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerTryFreeIap,
      ConstraintLayout itemRiskFree,
      ConstraintLayout itemVipMember,
      ConstraintLayout itemZeroCost,
      AppCompatImageView ivRickFree,
      AppCompatImageView ivVipMember,
      AppCompatImageView ivZeroCost,
      LinearLayout layoutTextRick,
      LinearLayout layoutTextVip,
      LinearLayout layoutTextZero,
      ConstraintLayout layoutTop,
      ConstraintLayout layoutTopAbTest,
      AppCompatTextView tvDesYearTrialExplain,
      AppCompatTextView tvNumberUser,
      AppCompatTextView tvTitleDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerTryFreeIap = containerTryFreeIap;
    this.itemRiskFree = itemRiskFree;
    this.itemVipMember = itemVipMember;
    this.itemZeroCost = itemZeroCost;
    this.ivRickFree = ivRickFree;
    this.ivVipMember = ivVipMember;
    this.ivZeroCost = ivZeroCost;
    this.layoutTextRick = layoutTextRick;
    this.layoutTextVip = layoutTextVip;
    this.layoutTextZero = layoutTextZero;
    this.layoutTop = layoutTop;
    this.layoutTopAbTest = layoutTopAbTest;
    this.tvDesYearTrialExplain = tvDesYearTrialExplain;
    this.tvNumberUser = tvNumberUser;
    this.tvTitleDetail = tvTitleDetail;
  }

  @NonNull
  public static LayoutTryFreeIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTryFreeIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_try_free_iap and returns its binding, typed by the generic
    // argument.
    return ViewDataBinding.<LayoutTryFreeIapBinding>inflateInternal(inflater, R.layout.layout_try_free_iap, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTryFreeIapBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the top view's layout_* attributes are not applied until it is placed
    // in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTryFreeIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutTryFreeIapBinding>inflateInternal(inflater, R.layout.layout_try_free_iap, null, false, component);
  }

  public static LayoutTryFreeIapBinding bind(@NonNull View view) {
    // Intended for an existing tree whose root was inflated from layout_try_free_iap.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTryFreeIapBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by that layout id, and the cast narrows the result to this type.
    return (LayoutTryFreeIapBinding)bind(component, view, R.layout.layout_try_free_iap);
  }
}
