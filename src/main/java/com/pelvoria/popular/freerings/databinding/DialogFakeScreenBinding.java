/*
 * Gives typed access to the views of the dialog_fake_screen layout. The static inflate and bind
 * methods create or attach a binding for that layout through ViewDataBinding, and the resulting
 * object exposes each view with an id as a final field. The shorter overloads fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one
 * explicitly. The layout declares no bindable variables, so this type offers no setters, and its
 * fields stay fixed for the life of the binding.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class DialogFakeScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final LinearLayout containerFakeAlarm;

  @NonNull
  public final LinearLayout containerFakeSms;

  @NonNull
  public final LinearLayout fakeCall;

  @NonNull
  public final AppCompatImageView iconAcceptCall;

  @NonNull
  public final AppCompatImageView iconDeclineCall;

  @NonNull
  public final AppCompatImageView iconFakeAlarm;

  @NonNull
  public final AppCompatImageView iconFakeSms;

  @NonNull
  public final RelativeLayout layoutWarpDecline;

  @NonNull
  public final RelativeLayout layoutWrap;

  @NonNull
  public final AppCompatTextView txtMsgFakeSmsTime;

  @NonNull
  public final AppCompatTextView txtMsgFakeSmsTimeDay;

  @NonNull
  public final AppCompatTextView txtTimeAlarm;

  @NonNull
  public final AppCompatTextView txtTimeDayAlarm;

  @NonNull
  public final AppCompatTextView txtTimeDaySms;

  @NonNull
  public final AppCompatTextView txtTimeSms;

  /**
   * Subclasses pass views already found in the inflated hierarchy. The constructor only stores
   * them, so each field refers to whatever view object the caller supplied in that position.
   */
  protected DialogFakeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnClose, LinearLayout containerFakeAlarm,
      LinearLayout containerFakeSms, LinearLayout fakeCall, AppCompatImageView iconAcceptCall,
      AppCompatImageView iconDeclineCall, AppCompatImageView iconFakeAlarm,
      AppCompatImageView iconFakeSms, RelativeLayout layoutWarpDecline, RelativeLayout layoutWrap,
      AppCompatTextView txtMsgFakeSmsTime, AppCompatTextView txtMsgFakeSmsTimeDay,
      AppCompatTextView txtTimeAlarm, AppCompatTextView txtTimeDayAlarm,
      AppCompatTextView txtTimeDaySms, AppCompatTextView txtTimeSms) {
    // _localFieldCount tells the base class how many observable fields this binding may register
    // listeners on.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.containerFakeAlarm = containerFakeAlarm;
    this.containerFakeSms = containerFakeSms;
    this.fakeCall = fakeCall;
    this.iconAcceptCall = iconAcceptCall;
    this.iconDeclineCall = iconDeclineCall;
    this.iconFakeAlarm = iconFakeAlarm;
    this.iconFakeSms = iconFakeSms;
    this.layoutWarpDecline = layoutWarpDecline;
    this.layoutWrap = layoutWrap;
    this.txtMsgFakeSmsTime = txtMsgFakeSmsTime;
    this.txtMsgFakeSmsTimeDay = txtMsgFakeSmsTimeDay;
    this.txtTimeAlarm = txtTimeAlarm;
    this.txtTimeDayAlarm = txtTimeDayAlarm;
    this.txtTimeDaySms = txtTimeDaySms;
    this.txtTimeSms = txtTimeSms;
  }

  @NonNull
  public static DialogFakeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFakeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned binding's root is detached
    // and the caller must add it to a container itself.
    return ViewDataBinding.<DialogFakeScreenBinding>inflateInternal(inflater, R.layout.dialog_fake_screen, null, false, component);
  }

  @NonNull
  public static DialogFakeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFakeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, root only supplies layout parameters. With
    // attachToRoot true, the inflated view is also added to root.
    return ViewDataBinding.<DialogFakeScreenBinding>inflateInternal(inflater, R.layout.dialog_fake_screen, root, attachToRoot, component);
  }

  public static DialogFakeScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFakeScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for an already inflated view against the
    // dialog_fake_screen layout id, and the cast narrows the general ViewDataBinding result.
    return (DialogFakeScreenBinding)bind(component, view, R.layout.dialog_fake_screen);
  }
}
