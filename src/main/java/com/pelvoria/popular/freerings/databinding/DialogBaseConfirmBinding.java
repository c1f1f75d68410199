/*
 * Gives typed access to eight AppCompatTextView views of the dialog_base_confirm layout: two title
 * and description pairs, two message lines and the yes and no buttons. Static factories inflate
 * the layout or bind to its existing root, all through ViewDataBinding with
 * R.layout.dialog_base_confirm. They return the concrete subclass, which fills these fields once.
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

public abstract class DialogBaseConfirmBinding extends ViewDataBinding {
  /**
   * Every view field here is an AppCompatTextView, including btnNo and btnYes.
   */
  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  @NonNull
  public final AppCompatTextView description1;

  @NonNull
  public final AppCompatTextView description2;

  @NonNull
  public final AppCompatTextView title1;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final AppCompatTextView txtFirstMessage;

  @NonNull
  public final AppCompatTextView txtSecondMessage;

  /**
   * Parameters arrive in field order, with btnNo first. A subclass must match that order, since
   * all eight share one type and a swap would still compile.
   */
  protected DialogBaseConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNo,
      AppCompatTextView btnYes,
      AppCompatTextView description1,
      AppCompatTextView description2,
      AppCompatTextView title1,
      AppCompatTextView title2,
      AppCompatTextView txtFirstMessage,
      AppCompatTextView txtSecondMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.description1 = description1;
    this.description2 = description2;
    this.title1 = title1;
    this.title2 = title2;
    this.txtFirstMessage = txtFirstMessage;
    this.txtSecondMessage = txtSecondMessage;
  }

  /**
   * Uses the default component; when attachToRoot is true the dialog view is added to root.
   */
  @NonNull
  public static DialogBaseConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBaseConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBaseConfirmBinding>inflateInternal(inflater, R.layout.dialog_base_confirm, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, returning an unattached root.
   */
  @NonNull
  public static DialogBaseConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBaseConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogBaseConfirmBinding>inflateInternal(inflater, R.layout.dialog_base_confirm, null, false, component);
  }

  /**
   * The cast assumes view is the root of a dialog_base_confirm layout.
   */
  public static DialogBaseConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBaseConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBaseConfirmBinding)bind(component, view, R.layout.dialog_base_confirm);
  }
}
