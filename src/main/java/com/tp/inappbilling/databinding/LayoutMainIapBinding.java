/*
 * Declares typed, final references to the views of layout_main_iap, grouped as a top area, a pack
 * area, per-plan rows with price and secondary texts, and a Group for the year trial views. The
 * static inflate overloads create a new tree from that layout, and the bind overloads attach to an
 * existing one. Each form without a component fetches DataBindingUtil.getDefaultComponent() and
 * delegates to the deprecated form that accepts one, which calls into ViewDataBinding.
 * LayoutMainIapBindingImpl passes all 25 views through the constructor, so each field is set once
 * and stays fixed.
 */
package com.tp.inappbilling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tp.inappbilling.R;

public abstract class LayoutMainIapBinding extends ViewDataBinding {
  /**
   * This is the root view. The subclass takes it from bindings slot 0, which mapBindings fills
   * from the root's binding tag rather than its id.
   */
  @NonNull
  public final ConstraintLayout containerMainIap;

  /**
   * This is a ConstraintLayout Group, so changing its visibility changes the visibility of every
   * view it references in the layout.
   */
  @NonNull
  public final Group gvYearTrial;

  @NonNull
  public final ConstraintLayout layoutPack;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * The five sub* containers each pair with a txtPrice* or tvPrice* text, and all but the
   * year-trial row also pair with a txtSubPrice* text.
   */
  @NonNull
  public final ConstraintLayout subMonth;

  @NonNull
  public final ConstraintLayout subWeek;

  @NonNull
  public final ConstraintLayout subYear;

  @NonNull
  public final ConstraintLayout subYearSale;

  @NonNull
  public final ConstraintLayout subYearTrial;

  @NonNull
  public final AppCompatTextView textProPlan;

  @NonNull
  public final AppCompatTextView textSaveYearSale;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * These tv* texts all come from the same constructor, so none of them is ever reassigned.
   */
  @NonNull
  public final AppCompatTextView tvExtraSession;

  @NonNull
  public final AppCompatTextView tvFreeDayPack;

  @NonNull
  public final AppCompatTextView tvPriceYearTrial;

  @NonNull
  public final AppCompatTextView tvSubDayYearTrial;

  @NonNull
  public final AppCompatTextView txtPriceMonth;

  @NonNull
  public final AppCompatTextView txtPriceWeek;

  @NonNull
  public final AppCompatTextView txtPriceYear;

  @NonNull
  public final AppCompatTextView txtPriceYearSale;

  /**
   * The txtSubPrice* texts are separate views from the txtPrice* texts of the same row, so the two
   * can be set independently.
   */
  @NonNull
  public final AppCompatTextView txtSubPriceMonth;

  @NonNull
  public final AppCompatTextView txtSubPriceWeek;

  @NonNull
  public final AppCompatTextView txtSubPriceYear;

  @NonNull
  public final AppCompatTextView txtSubPriceYearSale;

  /**
   * This container is stored in slot 4 by LayoutMainIapBindingImpl, after layoutTop, textTitle and
   * textProPlan.
   */
  @NonNull
  public final ConstraintLayout viewContainerChoosePackVip;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0. Most parameters
   * share the AppCompatTextView type, so swapping two would still compile but would bind the wrong
   * view; the order has to match the subclass call exactly.
   */
  protected LayoutMainIapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerMainIap,
      Group gvYearTrial,
      ConstraintLayout layoutPack,
      ConstraintLayout layoutTop,
      ConstraintLayout subMonth,
      ConstraintLayout subWeek,
      ConstraintLayout subYear,
      ConstraintLayout subYearSale,
      ConstraintLayout subYearTrial,
      AppCompatTextView textProPlan,
      AppCompatTextView textSaveYearSale,
      AppCompatTextView textTitle,
      AppCompatTextView tvExtraSession,
      AppCompatTextView tvFreeDayPack,
      AppCompatTextView tvPriceYearTrial,
      AppCompatTextView tvSubDayYearTrial,
      AppCompatTextView txtPriceMonth,
      AppCompatTextView txtPriceWeek,
      AppCompatTextView txtPriceYear,
      AppCompatTextView txtPriceYearSale,
      AppCompatTextView txtSubPriceMonth,
      AppCompatTextView txtSubPriceWeek,
      AppCompatTextView txtSubPriceYear,
      AppCompatTextView txtSubPriceYearSale,
      ConstraintLayout viewContainerChoosePackVip) {
    // Registers the component and root with ViewDataBinding before any fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMainIap = containerMainIap;
    this.gvYearTrial = gvYearTrial;
    this.layoutPack = layoutPack;
    this.layoutTop = layoutTop;
    this.subMonth = subMonth;
    this.subWeek = subWeek;
    this.subYear = subYear;
    this.subYearSale = subYearSale;
    this.subYearTrial = subYearTrial;
    this.textProPlan = textProPlan;
    this.textSaveYearSale = textSaveYearSale;
    this.textTitle = textTitle;
    this.tvExtraSession = tvExtraSession;
    this.tvFreeDayPack = tvFreeDayPack;
    this.tvPriceYearTrial = tvPriceYearTrial;
    this.tvSubDayYearTrial = tvSubDayYearTrial;
    this.txtPriceMonth = txtPriceMonth;
    this.txtPriceWeek = txtPriceWeek;
    this.txtPriceYear = txtPriceYear;
    this.txtPriceYearSale = txtPriceYearSale;
    this.txtSubPriceMonth = txtSubPriceMonth;
    this.txtSubPriceWeek = txtSubPriceWeek;
    this.txtSubPriceYear = txtSubPriceYear;
    this.txtSubPriceYearSale = txtSubPriceYearSale;
    this.viewContainerChoosePackVip = viewContainerChoosePackVip;
  }

  @NonNull
  public static LayoutMainIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // parameters for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_main_iap and returns the binding typed by the
    // generic argument.
    return ViewDataBinding.<LayoutMainIapBinding>inflateInternal(inflater, R.layout.layout_main_iap, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMainIapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the top view's layout_* attributes are not applied until it is
    // added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainIapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Behaves the same as the four-argument inflate with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutMainIapBinding>inflateInternal(inflater, R.layout.layout_main_iap, null, false, component);
  }

  public static LayoutMainIapBinding bind(@NonNull View view) {
    // This is for a view tree that already exists. It has to be the root of a tree inflated from
    // layout_main_iap.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMainIapBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by layout_main_iap, and the cast narrows the result to this type.
    return (LayoutMainIapBinding)bind(component, view, R.layout.layout_main_iap);
  }
}
