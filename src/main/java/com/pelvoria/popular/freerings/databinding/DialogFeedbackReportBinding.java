/*
 * Declares the typed view holder for the dialog_feedback_report layout, exposing btnNo, btnSend,
 * and a RecyclerView listFeedback. Static inflate overloads create the layout, and bind wraps an
 * inflated view. Overloads without a component forward DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads. Those hand the layout id to ViewDataBinding, which builds the concrete
 * binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoria.popular.freerings.R;

public abstract class DialogFeedbackReportBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnSend;

  /**
   * The list view. Its contents are not set by this binding.
   */
  @NonNull
  public final RecyclerView listFeedback;

  protected DialogFeedbackReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNo,
      AppCompatTextView btnSend,
      RecyclerView listFeedback) {
    // The base class is initialised before the three views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnSend = btnSend;
    this.listFeedback = listFeedback;
  }

  @NonNull
  public static DialogFeedbackReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root may be null and only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFeedbackReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here selects the concrete binding that is built.
    return ViewDataBinding.<DialogFeedbackReportBinding>inflateInternal(inflater, R.layout.dialog_feedback_report, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFeedbackReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFeedbackReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and false, so the caller must attach the returned root itself.
    return ViewDataBinding.<DialogFeedbackReportBinding>inflateInternal(inflater, R.layout.dialog_feedback_report, null, false, component);
  }

  public static DialogFeedbackReportBinding bind(@NonNull View view) {
    // Maps the views of an existing tree; nothing is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFeedbackReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dialog_feedback_report layout.
    return (DialogFeedbackReportBinding)bind(component, view, R.layout.dialog_feedback_report);
  }
}
