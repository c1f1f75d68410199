/*
 * Gives typed access to seven views of the dialog_bottom_setting_ringtone layout: a close image
 * button, four text views, a native-ad frame and a plain View named nativeAds. Static factories
 * inflate the layout or bind to its existing root through ViewDataBinding with
 * R.layout.dialog_bottom_setting_ringtone. They return the concrete subclass, which fills these
 * fields once.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class DialogBottomSettingRingtoneBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final FrameLayout layoutNativeAds;

  /**
   * Typed only as View, so any subclass-specific calls need a cast by the caller.
   */
  @NonNull
  public final View nativeAds;

  @NonNull
  public final AppCompatTextView tvSetAlarm;

  @NonNull
  public final AppCompatTextView tvSetCall;

  @NonNull
  public final AppCompatTextView tvSetContact;

  @NonNull
  public final AppCompatTextView tvSetNotify;

  /**
   * Views are assigned in this parameter order; the four AppCompatTextView arguments share a type,
   * so a reordering mistake would still compile.
   */
  protected DialogBottomSettingRingtoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnClose,
      FrameLayout layoutNativeAds,
      View nativeAds,
      AppCompatTextView tvSetAlarm,
      AppCompatTextView tvSetCall,
      AppCompatTextView tvSetContact,
      AppCompatTextView tvSetNotify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.layoutNativeAds = layoutNativeAds;
    this.nativeAds = nativeAds;
    this.tvSetAlarm = tvSetAlarm;
    this.tvSetCall = tvSetCall;
    this.tvSetContact = tvSetContact;
    this.tvSetNotify = tvSetNotify;
  }

  /**
   * Default-component overload; attachToRoot true adds the inflated view to root.
   */
  @NonNull
  public static DialogBottomSettingRingtoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomSettingRingtoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBottomSettingRingtoneBinding>inflateInternal(inflater, R.layout.dialog_bottom_setting_ringtone, root, attachToRoot, component);
  }

  /**
   * Null parent and no attachment; the caller adds the returned root where it belongs.
   */
  @NonNull
  public static DialogBottomSettingRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component, which is passed through to inflateInternal
   * unchanged.
   */
  @NonNull
  @Deprecated
  public static DialogBottomSettingRingtoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogBottomSettingRingtoneBinding>inflateInternal(inflater, R.layout.dialog_bottom_setting_ringtone, null, false, component);
  }

  /**
   * The cast assumes view is the root of this layout.
   */
  public static DialogBottomSettingRingtoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomSettingRingtoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBottomSettingRingtoneBinding)bind(component, view, R.layout.dialog_bottom_setting_ringtone);
  }
}
