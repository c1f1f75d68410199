/*
 * Gives typed access to the send button of the feedback thank-you popup and creates instances from
 * R.layout.popup_feedback_thankyou. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout, and the shorter forms supply DataBindingUtil.getDefaultComponent(). bind casts
 * the binding made for an existing view to this type.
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

public abstract class PopupFeedbackThankyouBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnSend;

  protected PopupFeedbackThankyouBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnSend) {
    super(_bindingComponent, _root, _localFieldCount);
    // btnSend is the only view exposed; the popup's root is reached through getRoot().
    this.btnSend = btnSend;
  }

  @NonNull
  public static PopupFeedbackThankyouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFeedbackThankyouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupFeedbackThankyouBinding>inflateInternal(inflater, R.layout.popup_feedback_thankyou, root, attachToRoot, component);
  }

  @NonNull
  public static PopupFeedbackThankyouBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, since inflateInternal
    // receives null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFeedbackThankyouBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupFeedbackThankyouBinding>inflateInternal(inflater, R.layout.popup_feedback_thankyou, null, false, component);
  }

  public static PopupFeedbackThankyouBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupFeedbackThankyouBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the lookup build the binding for popup_feedback_thankyou before
    // the cast.
    return (PopupFeedbackThankyouBinding)bind(component, view, R.layout.popup_feedback_thankyou);
  }
}
