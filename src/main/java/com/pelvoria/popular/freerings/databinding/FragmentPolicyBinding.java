/*
 * Gives typed access to the fragment_policy layout: an image view, a NestedScrollView, a text
 * view, a LinearLayout, and the binding of an included ads layout. It also holds a bindable
 * PolicyViewModel. The protected constructor stores the view references once. getVm reads the view
 * model and the subclass's setVm writes it. The inflate and bind overloads mirror each other, and
 * the short forms pass DataBindingUtil.getDefaultComponent() to the deprecated forms.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.ui.policy.PolicyViewModel;

public abstract class FragmentPolicyBinding extends ViewDataBinding {
  /**
   * A nested binding rather than a view, so the included layout's views are reached through its
   * own fields.
   */
  @NonNull
  public final LayoutAdsBinding layoutAds;

  @NonNull
  public final AppCompatImageView navBackBtn;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView textInfo;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Null until setVm stores a model. The subclass decides whether storing it rebinds any view.
   */
  @Bindable
  protected PolicyViewModel mVm;

  /**
   * The subclass supplies each reference in this order, and none is reassigned afterwards.
   */
  protected FragmentPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAdsBinding layoutAds, AppCompatImageView navBackBtn, NestedScrollView scrollView,
      AppCompatTextView textInfo, LinearLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAds = layoutAds;
    this.navBackBtn = navBackBtn;
    this.scrollView = scrollView;
    this.textInfo = textInfo;
    this.toolbar = toolbar;
  }

  /**
   * Left to the concrete subclass.
   */
  public abstract void setVm(@Nullable PolicyViewModel vm);

  @Nullable
  public PolicyViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned tree is
    // detached.
    return ViewDataBinding.<FragmentPolicyBinding>inflateInternal(inflater, R.layout.fragment_policy, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false build the tree detached, with no parent layout parameters.
    return ViewDataBinding.<FragmentPolicyBinding>inflateInternal(inflater, R.layout.fragment_policy, null, false, component);
  }

  public static FragmentPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_policy layout for the cast to succeed.
    return (FragmentPolicyBinding)bind(component, view, R.layout.fragment_policy);
  }
}
