/*
 * Gives typed access to the views of the item_moreapp_setting layout and holds one bindable App
 * value. The static inflate and bind factories build a binding either by inflating that layout or
 * by attaching to a view that is already inflated. Overloads without a component fetch
 * DataBindingUtil's default component and hand off to the deprecated overloads, which do the work.
 * Writes go through the abstract setApp, which a subclass implements to store the App and schedule
 * a rebind; getApp only reads the stored field.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.data.model.AppResponse;

public abstract class ItemMoreappSettingBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final AppCompatTextView desMoreApp;

  @NonNull
  public final ShapeableImageView iconApp;

  @NonNull
  public final AppCompatImageView iconInfo;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ConstraintLayout layoutItemMoreApp;

  @NonNull
  public final AppCompatTextView nameMoreApp;

  @NonNull
  public final AppCompatTextView tvAd;

  @NonNull
  public final AppCompatButton tvInstall;

  /**
   * Current item shown by this row; null until setApp is called, or after it is called with null.
   */
  @Bindable
  protected AppResponse.App mApp;

  /**
   * Views must arrive in the declared order, since each parameter is stored into the field of the
   * same name; _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected ItemMoreappSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerRoot, AppCompatTextView desMoreApp, ShapeableImageView iconApp,
      AppCompatImageView iconInfo, ShapeableImageView imageView,
      ConstraintLayout layoutItemMoreApp, AppCompatTextView nameMoreApp, AppCompatTextView tvAd,
      AppCompatButton tvInstall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerRoot = containerRoot;
    this.desMoreApp = desMoreApp;
    this.iconApp = iconApp;
    this.iconInfo = iconInfo;
    this.imageView = imageView;
    this.layoutItemMoreApp = layoutItemMoreApp;
    this.nameMoreApp = nameMoreApp;
    this.tvAd = tvAd;
    this.tvInstall = tvInstall;
  }

  public abstract void setApp(@Nullable AppResponse.App app);

  /**
   * Returns the reference setApp last stored, or null before any call.
   */
  @Nullable
  public AppResponse.App getApp() {
    return mApp;
  }

  @NonNull
  public static ItemMoreappSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMoreappSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_moreapp_setting into root, attaching it only when attachToRoot is true, and
    // returns the binding for the new view.
    return ViewDataBinding.<ItemMoreappSettingBinding>inflateInternal(inflater, R.layout.item_moreapp_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMoreappSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMoreappSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ItemMoreappSettingBinding>inflateInternal(inflater, R.layout.item_moreapp_setting, null, false, component);
  }

  public static ItemMoreappSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMoreappSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_moreapp_setting, the layout id handed to the base
    // bind.
    return (ItemMoreappSettingBinding)bind(component, view, R.layout.item_moreapp_setting);
  }
}
