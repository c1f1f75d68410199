/*
 * Exposes the four named views of the fragment_faq layout as public fields, and provides static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * overload without a component passes DataBindingUtil's default component on to a deprecated
 * overload, and those overloads hand R.layout.fragment_faq to the base class.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class FragmentFaqBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar animationView;

  @NonNull
  public final AppCompatImageView navBackBtn;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Stores the views the subclass has already cast from its bindings array; _localFieldCount tells
   * the base class how many observed fields the subclass tracks.
   */
  protected FragmentFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar animationView, AppCompatImageView navBackBtn, LinearLayout toolbar,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.navBackBtn = navBackBtn;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /**
   * Attaches to a view already inflated from fragment_faq instead of inflating a new tree.
   */
  public static FragmentFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaqBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFaqBinding)bind(component, view, R.layout.fragment_faq);
  }

  @Deprecated
  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentFaqBinding)inflateInternal(inflater, R.layout.fragment_faq, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree is inflated detached, with no parent layout
    // parameters.
    return (FragmentFaqBinding)inflateInternal(inflater, R.layout.fragment_faq, null, false, component);
  }
}
