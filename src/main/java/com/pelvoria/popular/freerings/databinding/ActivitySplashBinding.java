/*
 * Gives typed access to eight views of the activity_splash layout: three text views, a loading
 * ConstraintLayout, three frame containers and a Lottie animation view named progressBar. The
 * static inflate and bind methods all route to ViewDataBinding with R.layout.activity_splash. The
 * instance they return is the concrete subclass, which supplies these views to the protected
 * constructor once.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvoria.popular.freerings.R;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnOpen;

  @NonNull
  public final ConstraintLayout containerLoading;

  @NonNull
  public final FrameLayout layoutUserVip;

  @NonNull
  public final FrameLayout personalizeContainer;

  /**
   * Typed as a LottieAnimationView, so it is driven through that library's animation calls, not
   * ProgressBar methods.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvLoading;

  @NonNull
  public final FrameLayout welcomeBackContainer;

  /**
   * Each view is assigned once after the base constructor runs; the argument order is fixed, and
   * callers must keep it in step with the field list.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnOpen,
      ConstraintLayout containerLoading,
      FrameLayout layoutUserVip,
      FrameLayout personalizeContainer,
      LottieAnimationView progressBar,
      AppCompatTextView tvInfo,
      AppCompatTextView tvLoading,
      FrameLayout welcomeBackContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpen = btnOpen;
    this.containerLoading = containerLoading;
    this.layoutUserVip = layoutUserVip;
    this.personalizeContainer = personalizeContainer;
    this.progressBar = progressBar;
    this.tvInfo = tvInfo;
    this.tvLoading = tvLoading;
    this.welcomeBackContainer = welcomeBackContainer;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is passed straight to inflateInternal; the overload without it supplies
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root's layout params are not
   * resolved against any container.
   */
  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works on a view inflated from activity_splash elsewhere; the cast to this type assumes that
   * view is the layout root.
   */
  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
