/*
 * Declares the typed view holder for the dialog_feedback_hard_to_use layout, exposing btnNo,
 * btnSend, and a RecyclerView listFeedback. Static inflate overloads create the layout, and bind
 * wraps a view that is already inflated. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads. Those pass the
 * layout id to ViewDataBinding, which constructs the concrete binding.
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

public abstract class DialogFeedbackHardToUseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnSend;

  /**
   * Only the RecyclerView is exposed here. Its adapter and layout manager are set elsewhere, not
   * by this binding.
   */
  @NonNull
  public final RecyclerView listFeedback;

  protected DialogFeedbackHardToUseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNo,
      AppCompatTextView btnSend,
      RecyclerView listFeedback) {
    // The observable field count reaches the base class before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnSend = btnSend;
    this.listFeedback = listFeedback;
  }

  @NonNull
  public static DialogFeedbackHardToUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root may be null and only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFeedbackHardToUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // This layout id decides which concrete binding inflateInternal builds.
    return ViewDataBinding.<DialogFeedbackHardToUseBinding>inflateInternal(inflater, R.layout.dialog_feedback_hard_to_use, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFeedbackHardToUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFeedbackHardToUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the returned root detached.
    return ViewDataBinding.<DialogFeedbackHardToUseBinding>inflateInternal(inflater, R.layout.dialog_feedback_hard_to_use, null, false, component);
  }

  public static DialogFeedbackHardToUseBinding bind(@NonNull View view) {
    // Maps the existing views of the given tree instead of inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFeedbackHardToUseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of a dialog_feedback_hard_to_use layout.
    return (DialogFeedbackHardToUseBinding)bind(component, view, R.layout.dialog_feedback_hard_to_use);
  }
}
