/*
 * Exposes the close icon and send button of the request-or-search feedback popup, built from
 * R.layout.popup_feedback_to_request_or_search. The two non-deprecated inflate forms and
 * bind(View) add DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms. Those
 * hand the layout id to ViewDataBinding.inflateInternal or to bind. Callers reach the views
 * through the public final fields, which the constructor fills once from its subclass.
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

public abstract class PopupFeedbackToRequestOrSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnCloseFeedback;

  @NonNull
  public final AppCompatTextView btnSend;

  protected PopupFeedbackToRequestOrSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnCloseFeedback,
      AppCompatTextView btnSend) {
    // The local field count goes straight to ViewDataBinding; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseFeedback = btnCloseFeedback;
    this.btnSend = btnSend;
  }

  @NonNull
  public static PopupFeedbackToRequestOrSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFeedbackToRequestOrSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, root only supplies layout parameters for
    // the inflated view.
    return ViewDataBinding.<PopupFeedbackToRequestOrSearchBinding>inflateInternal(inflater, R.layout.popup_feedback_to_request_or_search, root, attachToRoot, component);
  }

  @NonNull
  public static PopupFeedbackToRequestOrSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFeedbackToRequestOrSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupFeedbackToRequestOrSearchBinding>inflateInternal(inflater, R.layout.popup_feedback_to_request_or_search, null, false, component);
  }

  public static PopupFeedbackToRequestOrSearchBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere from the same layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupFeedbackToRequestOrSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupFeedbackToRequestOrSearchBinding)bind(component, view, R.layout.popup_feedback_to_request_or_search);
  }
}
