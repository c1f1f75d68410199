/*
 * Typed access to the layout_ab_iap_test layout. It holds a container, a ViewPager2 with a
 * DotsIndicator, and five ConstraintLayout panels named for week, month, year, year sale and year
 * trial. It also holds the text views named for prices, plus one named for a yearly saving. The
 * class only stores these fourteen views and routes inflate and bind through ViewDataBinding with
 * the layout id. A subclass chosen by the data binding mapper maps the views and supplies the
 * rebind behaviour.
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
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tp.inappbilling.R;

public abstract class LayoutAbIapTestBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerAbTest;

  @NonNull
  public final DotsIndicator dotIndicator;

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

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * The fourteen views arrive in alphabetical field order. Many share a type, so a subclass
   * passing them out of order would still compile but would fill the wrong fields.
   */
  protected LayoutAbIapTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerAbTest,
      DotsIndicator dotIndicator,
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
      AppCompatTextView txtPriceYearSale,
      ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are final, so these assignments are the only place each view is set.
    this.containerAbTest = containerAbTest;
    this.dotIndicator = dotIndicator;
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
    this.viewpager = viewpager;
  }

  @NonNull
  public static LayoutAbIapTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and passes the parent and attach flag through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAbIapTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_ab_iap_test and returns the binding the mapper creates for
    // its root, cast to this type.
    return ViewDataBinding.<LayoutAbIapTestBinding>inflateInternal(inflater, R.layout.layout_ab_iap_test, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAbIapTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAbIapTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<LayoutAbIapTestBinding>inflateInternal(inflater, R.layout.layout_ab_iap_test, null, false, component);
  }

  public static LayoutAbIapTestBinding bind(@NonNull View view) {
    // Binds a view already inflated from layout_ab_iap_test, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAbIapTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, and the cast assumes the view was inflated from
    // that layout.
    return (LayoutAbIapTestBinding)bind(component, view, R.layout.layout_ab_iap_test);
  }
}
