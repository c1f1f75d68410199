/*
 * Gives typed access to btnUserAge and icTick from the item_user_age_row layout, with no bindable
 * variable. The factories inflate that layout or attach to an existing view. Those without a
 * component pass DataBindingUtil's default component to the deprecated overloads that do the work.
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

import com.pelvoria.popular.freerings.R;

public abstract class ItemUserAgeRowBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView btnUserAge;

  @NonNull
  public final AppCompatImageView icTick;

  /**
   * Views must be passed in the declared order; _localFieldCount tells the base class how many
   * observable fields it tracks.
   */
  protected ItemUserAgeRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnUserAge, AppCompatImageView icTick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUserAge = btnUserAge;
    this.icTick = icTick;
  }

  @NonNull
  public static ItemUserAgeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUserAgeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_user_age_row into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ItemUserAgeRowBinding>inflateInternal(inflater, R.layout.item_user_age_row, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUserAgeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUserAgeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller adds the returned root view itself.
    return ViewDataBinding.<ItemUserAgeRowBinding>inflateInternal(inflater, R.layout.item_user_age_row, null, false, component);
  }

  public static ItemUserAgeRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserAgeRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_user_age_row.
    return (ItemUserAgeRowBinding)bind(component, view, R.layout.item_user_age_row);
  }
}
