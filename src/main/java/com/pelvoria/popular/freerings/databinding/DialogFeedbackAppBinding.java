/*
 * Declares the typed view holder for the dialog_feedback_app layout. It exposes send and skip text
 * buttons, two TextInputLayout wrappers, and their TextInputEditText inputs for an email and free
 * text. Static inflate overloads create the layout, and bind wraps a view that is already
 * inflated. Overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads, which pass the layout id to ViewDataBinding to build the
 * concrete binding.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelvoria.popular.freerings.R;

public abstract class DialogFeedbackAppBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnSend;

  @NonNull
  public final AppCompatTextView btnSkip;

  /**
   * The free-text input field.
   */
  @NonNull
  public final TextInputEditText editTextContent;

  @NonNull
  public final TextInputEditText emailEditText;

  /**
   * The layout wrapping emailEditText, paired like typeHereEDT with editTextContent.
   */
  @NonNull
  public final TextInputLayout emailEDT;

  @NonNull
  public final TextInputLayout typeHereEDT;

  protected DialogFeedbackAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnSend,
      AppCompatTextView btnSkip,
      TextInputEditText editTextContent,
      TextInputEditText emailEditText,
      TextInputLayout emailEDT,
      TextInputLayout typeHereEDT) {
    // The base class is initialised before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.btnSkip = btnSkip;
    this.editTextContent = editTextContent;
    this.emailEditText = emailEditText;
    this.emailEDT = emailEDT;
    this.typeHereEDT = typeHereEDT;
  }

  @NonNull
  public static DialogFeedbackAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root may be null and only supplies layout parameters for the
    // inflated root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFeedbackAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // This layout id selects the concrete binding that inflateInternal returns.
    return ViewDataBinding.<DialogFeedbackAppBinding>inflateInternal(inflater, R.layout.dialog_feedback_app, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFeedbackAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFeedbackAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and false, leaving the root detached for the caller to place.
    return ViewDataBinding.<DialogFeedbackAppBinding>inflateInternal(inflater, R.layout.dialog_feedback_app, null, false, component);
  }

  public static DialogFeedbackAppBinding bind(@NonNull View view) {
    // The view's existing tree is mapped; nothing is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFeedbackAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dialog_feedback_app layout.
    return (DialogFeedbackAppBinding)bind(component, view, R.layout.dialog_feedback_app);
  }
}
