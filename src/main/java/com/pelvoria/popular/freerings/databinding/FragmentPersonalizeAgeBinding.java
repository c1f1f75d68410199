/*
 * Exposes eleven views of the fragment_personalize_age layout as final fields: two image views,
 * four text views, two ConstraintLayout containers, a RecyclerView, a FrameLayout and a plain
 * View. It declares no bindable variable, so it only gives typed access to views. The inflate
 * overloads build the tree from R.layout.fragment_personalize_age through
 * ViewDataBinding.inflateInternal. The bind overloads wrap an existing view. The short forms of
 * both pass DataBindingUtil.getDefaultComponent() to the deprecated forms.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoria.popular.freerings.R;

public abstract class FragmentPersonalizeAgeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView bgIntroSplash;

  @NonNull
  public final AppCompatImageView bgIntroSplashContinue;

  @NonNull
  public final AppCompatTextView btnApply;

  @NonNull
  public final AppCompatTextView btnIntroContinue;

  @NonNull
  public final ConstraintLayout containerLayoutIntro;

  @NonNull
  public final ConstraintLayout containerQuestionAge;

  @NonNull
  public final AppCompatTextView descIntro;

  /**
   * Typed as FrameLayout, so callers can add child views to it without a cast.
   */
  @NonNull
  public final FrameLayout layoutNativeAds;

  /**
   * Declared as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View nativeSplash;

  @NonNull
  public final RecyclerView recycleUserAge;

  @NonNull
  public final AppCompatTextView titleIntro;

  /**
   * Each argument is stored once. The subclass must keep this parameter order, because several
   * arguments share a type and a swapped pair would still compile.
   */
  protected FragmentPersonalizeAgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView bgIntroSplash,
      AppCompatImageView bgIntroSplashContinue,
      AppCompatTextView btnApply,
      AppCompatTextView btnIntroContinue,
      ConstraintLayout containerLayoutIntro,
      ConstraintLayout containerQuestionAge,
      AppCompatTextView descIntro,
      FrameLayout layoutNativeAds,
      View nativeSplash,
      RecyclerView recycleUserAge,
      AppCompatTextView titleIntro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgIntroSplash = bgIntroSplash;
    this.bgIntroSplashContinue = bgIntroSplashContinue;
    this.btnApply = btnApply;
    this.btnIntroContinue = btnIntroContinue;
    this.containerLayoutIntro = containerLayoutIntro;
    this.containerQuestionAge = containerQuestionAge;
    this.descIntro = descIntro;
    this.layoutNativeAds = layoutNativeAds;
    this.nativeSplash = nativeSplash;
    this.recycleUserAge = recycleUserAge;
    this.titleIntro = titleIntro;
  }

  @NonNull
  public static FragmentPersonalizeAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalizeAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned tree is
    // detached.
    return ViewDataBinding.<FragmentPersonalizeAgeBinding>inflateInternal(inflater, R.layout.fragment_personalize_age, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPersonalizeAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalizeAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false build the tree detached, with no parent layout parameters.
    return ViewDataBinding.<FragmentPersonalizeAgeBinding>inflateInternal(inflater, R.layout.fragment_personalize_age, null, false, component);
  }

  public static FragmentPersonalizeAgeBinding bind(@NonNull View view) {
    // Same lookup as the two-argument form, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalizeAgeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_personalize_age layout for the cast to succeed.
    return (FragmentPersonalizeAgeBinding)bind(component, view, R.layout.fragment_personalize_age);
  }
}
