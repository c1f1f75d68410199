/*
 * Declares typed, final references to the views of layout_notify_sale_off: one image and eight
 * text views under a ConstraintLayout root. The static inflate overloads build a new tree from
 * that layout, and the bind overloads wrap a tree that already exists. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that
 * take one. LayoutNotifySaleOffBindingImpl supplies every view through the constructor.
 */
package com.tp.inappbilling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tp.inappbilling.R;

public abstract class LayoutNotifySaleOffBinding extends ViewDataBinding {
  /**
   * This is the root view, filled from bindings slot 0 by the subclass.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  /**
   * This is the only image view in this binding; all the other non-root fields are text views.
   */
  @NonNull
  public final AppCompatImageView ivSaleOff;

  @NonNull
  public final AppCompatTextView tvFlashSale;

  @NonNull
  public final AppCompatTextView tvNextLevel;

  @NonNull
  public final AppCompatTextView tvPriceNew;

  @NonNull
  public final AppCompatTextView tvPriceOld;

  @NonNull
  public final AppCompatTextView tvSaleOne;

  @NonNull
  public final AppCompatTextView tvSaleTwo;

  @NonNull
  public final AppCompatTextView tvUpToSixMonth;

  @NonNull
  public final AppCompatTextView tvValueSale;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0. Eight of the
   * parameters are AppCompatTextView, so a swapped argument would compile but would bind the wrong
   * text.
   */
  protected LayoutNotifySaleOffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerRoot,
      AppCompatImageView ivSaleOff,
      AppCompatTextView tvFlashSale,
      AppCompatTextView tvNextLevel,
      AppCompatTextView tvPriceNew,
      AppCompatTextView tvPriceOld,
      AppCompatTextView tvSaleOne,
      AppCompatTextView tvSaleTwo,
      AppCompatTextView tvUpToSixMonth,
      AppCompatTextView tvValueSale) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerRoot = containerRoot;
    this.ivSaleOff = ivSaleOff;
    this.tvFlashSale = tvFlashSale;
    this.tvNextLevel = tvNextLevel;
    this.tvPriceNew = tvPriceNew;
    this.tvPriceOld = tvPriceOld;
    this.tvSaleOne = tvSaleOne;
    this.tvSaleTwo = tvSaleTwo;
    this.tvUpToSixMonth = tvUpToSixMonth;
    this.tvValueSale = tvValueSale;
  }

  @NonNull
  public static LayoutNotifySaleOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root is used only for the top view's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNotifySaleOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_notify_sale_off and returns the binding typed by the generic
    // argument.
    return ViewDataBinding.<LayoutNotifySaleOffBinding>inflateInternal(inflater, R.layout.layout_notify_sale_off, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNotifySaleOffBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the top view's layout_* attributes wait until it is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNotifySaleOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form, with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutNotifySaleOffBinding>inflateInternal(inflater, R.layout.layout_notify_sale_off, null, false, component);
  }

  public static LayoutNotifySaleOffBinding bind(@NonNull View view) {
    // The view has to be the root of a tree inflated from layout_notify_sale_off.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNotifySaleOffBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by that layout id, and the cast narrows the result to this type.
    return (LayoutNotifySaleOffBinding)bind(component, view, R.layout.layout_notify_sale_off);
  }
}
