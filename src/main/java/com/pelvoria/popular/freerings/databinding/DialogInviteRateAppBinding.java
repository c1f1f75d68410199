/*
 * Holds typed references to the three text views of the dialog_invite_rate_app layout, two buttons
 * and a message, and provides static factories that either inflate that layout or wrap a view
 * already inflated from it. Every factory ends in the ViewDataBinding helpers with
 * R.layout.dialog_invite_rate_app. The overloads without a component argument only add
 * DataBindingUtil's default component before delegating. The concrete subclass supplies the view
 * references once, through the protected constructor.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class DialogInviteRateAppBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  @NonNull
  public final AppCompatTextView txtInviteMsg;

  /**
   * Subclasses pass views already found in the inflated tree, in the order btnNo, btnYes,
   * txtInviteMsg. _localFieldCount tells the base class how many observable fields it must track.
   */
  protected DialogInviteRateAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNo,
      AppCompatTextView btnYes,
      AppCompatTextView txtInviteMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.txtInviteMsg = txtInviteMsg;
  }

  @NonNull
  public static DialogInviteRateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInviteRateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInviteRateAppBinding>inflateInternal(inflater, R.layout.dialog_invite_rate_app, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInviteRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInviteRateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflater returns a detached tree and ignores
    // layout_ attributes on the root element. The caller must size or attach the view itself, for
    // example by making it a dialog's content view.
    return ViewDataBinding.<DialogInviteRateAppBinding>inflateInternal(inflater, R.layout.dialog_invite_rate_app, null, false, component);
  }

  public static DialogInviteRateAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInviteRateAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of a dialog_invite_rate_app tree.
    return (DialogInviteRateAppBinding)bind(component, view, R.layout.dialog_invite_rate_app);
  }
}
