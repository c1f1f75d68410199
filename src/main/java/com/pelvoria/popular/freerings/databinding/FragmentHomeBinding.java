/*
 * Declares the fragment_home layout's loading ProgressBar, its ringtone RecyclerView and its
 * scroll-to-top button. It adds two bindable slots, one for a RingtoneAdapter and one for a
 * HomeViewModel, and static factories that inflate or bind that layout. The abstract setters leave
 * it to subclasses to decide how a new value triggers a rebind, while the getters read the
 * protected fields directly. Factories without a component pass DataBindingUtil's default
 * component on to deprecated overloads tied to R.layout.fragment_home.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter;
import com.pelvoria.popular.freerings.ui.home.HomeViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView recycleRingtoneHome;

  @NonNull
  public final FloatingActionButton scrollToTop;

  /**
   * Holds the last adapter given to setAdapter; the subclass applies it to recycleRingtoneHome on
   * rebind.
   */
  @Bindable
  protected RingtoneAdapter mAdapter;

  /**
   * Holds the last view model given to setVm, and is null until one is set.
   */
  @Bindable
  protected HomeViewModel mVm;

  /**
   * Stores the views the subclass has already cast from its bindings array.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBarLoading, RecyclerView recycleRingtoneHome,
      FloatingActionButton scrollToTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBarLoading = progressBarLoading;
    this.recycleRingtoneHome = recycleRingtoneHome;
    this.scrollToTop = scrollToTop;
  }

  public abstract void setAdapter(@Nullable RingtoneAdapter adapter);

  @Nullable
  public RingtoneAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setVm(@Nullable HomeViewModel vm);

  @Nullable
  public HomeViewModel getVm() {
    return mVm;
  }

  /**
   * Attaches to an existing view tree inflated from fragment_home.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentHomeBinding)inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the tree detached, with no parent to supply layout parameters.
    return (FragmentHomeBinding)inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }
}
