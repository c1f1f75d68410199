/*
 * Holds typed references to a dialog made of a header image, a skip button and three text views,
 * and gives static bind and inflate entry points for it. The constructor only stores views that a
 * subclass has already found. The overloads without a component argument forward to
 * component-taking ones with DataBindingUtil's default component. All of them use the same layout
 * constant.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogConfirmRewardInterstitialBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnSkip;

  @NonNull
  public final AppCompatTextView firstMessage;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final AppCompatTextView tvAdWillStart;

  @NonNull
  public final AppCompatTextView tvTimeRemain;

  /**
   * Stores the five views given by a subclass in parameter order. Four share the type
   * AppCompatTextView, so a swapped argument would compile and bind the wrong text.
   */
  protected DialogConfirmRewardInterstitialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btnSkip, AppCompatTextView firstMessage,
      AppCompatImageView ivHeader, AppCompatTextView tvAdWillStart,
      AppCompatTextView tvTimeRemain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSkip = btnSkip;
    this.firstMessage = firstMessage;
    this.ivHeader = ivHeader;
    this.tvAdWillStart = tvAdWillStart;
    this.tvTimeRemain = tvTimeRemain;
  }

  /**
   * Delegates with the default component. A view from another layout makes the cast of the result
   * fail.
   */
  public static DialogConfirmRewardInterstitialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConfirmRewardInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmRewardInterstitialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This must be the same constant as in inflateInternal below, or bind and inflate would
    // disagree on the layout.
    return (DialogConfirmRewardInterstitialBinding)bind(component, view, 2131624012);
  }

  @Deprecated
  @NonNull
  public static DialogConfirmRewardInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is false, parent only lends layout parameters and the root stays
    // detached.
    return (DialogConfirmRewardInterstitialBinding)ViewDataBinding.inflateInternal(inflater, 2131624012, parent, attachToParent, component);
  }

  @NonNull
  public static DialogConfirmRewardInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConfirmRewardInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and false, so the caller must attach the returned root view.
    return (DialogConfirmRewardInterstitialBinding)ViewDataBinding.inflateInternal(inflater, 2131624012, null, false, component);
  }
}
