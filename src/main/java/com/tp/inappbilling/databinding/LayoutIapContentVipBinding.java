/*
 * Declares typed, final references to the views of layout_iap_content_vip, along with the static
 * entry points that produce them. The inflate overloads build a new tree from that layout, while
 * the bind overloads wrap a tree that already exists. Each overload without a component argument
 * passes DataBindingUtil.getDefaultComponent() to the matching overload that takes one, and that
 * overload calls into ViewDataBinding. LayoutIapContentVipBindingImpl supplies every view through
 * the constructor, so the fields never change after construction.
 */
package com.tp.inappbilling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tp.inappbilling.R;

public abstract class LayoutIapContentVipBinding extends ViewDataBinding {
  /**
   * This is the root of the layout; LayoutIapContentVipBindingImpl fills it from bindings slot 0.
   */
  @NonNull
  public final ConstraintLayout containerContentVip;

  /**
   * Each sub* container has a matching txtPrice* or tvPrice* text view declared below.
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
  public final AppCompatTextView textSaveYearSale;

  @NonNull
  public final AppCompatTextView tvPriceYearTrial;

  @NonNull
  public final AppCompatTextView txtPriceMonth;

  @NonNull
  public final AppCompatTextView txtPriceWeek;

  @NonNull
  public final AppCompatTextView txtPriceYear;

  @NonNull
  public final AppCompatTextView txtPriceYearSale;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0. Many parameters
   * share a type, so swapping two arguments would still compile but would bind the wrong view to a
   * field.
   */
  protected LayoutIapContentVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerContentVip,
      ConstraintLayout subMonth,
      ConstraintLayout subWeek,
      ConstraintLayout subYear,
      ConstraintLayout subYearSale,
      ConstraintLayout subYearTrial,
      AppCompatTextView textSaveYearSale,
      AppCompatTextView tvPriceYearTrial,
      AppCompatTextView txtPriceMonth,
      AppCompatTextView txtPriceWeek,
      AppCompatTextView txtPriceYear,
      AppCompatTextView txtPriceYearSale) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerContentVip = containerContentVip;
    this.subMonth = subMonth;
    this.subWeek = subWeek;
    this.subYear = subYear;
    this.subYearSale = subYearSale;
    this.subYearTrial = subYearTrial;
    this.textSaveYearSale = textSaveYearSale;
    this.tvPriceYearTrial = tvPriceYearTrial;
    this.txtPriceMonth = txtPriceMonth;
    this.txtPriceWeek = txtPriceWeek;
    this.txtPriceYear = txtPriceYear;
    this.txtPriceYearSale = txtPriceYearSale;
  }

  @NonNull
  public static LayoutIapContentVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutIapContentVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_iap_content_vip and returns its binding, typed by the
    // generic argument.
    return ViewDataBinding.<LayoutIapContentVipBinding>inflateInternal(inflater, R.layout.layout_iap_content_vip, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutIapContentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the root's layout_* attributes are not applied until the view is
    // added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutIapContentVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Behaves the same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutIapContentVipBinding>inflateInternal(inflater, R.layout.layout_iap_content_vip, null, false, component);
  }

  public static LayoutIapContentVipBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from layout_iap_content_vip, because the lookup
    // is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutIapContentVipBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general ViewDataBinding result to this type.
    return (LayoutIapContentVipBinding)bind(component, view, R.layout.layout_iap_content_vip);
  }
}
