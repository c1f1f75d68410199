/*
 * Holds typed references to the views of the account-deletion confirmation dialog: buttons, an
 * agreement checkbox, policy link rows, a scroll view, a progress bar and text views. The
 * protected constructor stores views that a subclass has already located. Static bind wraps an
 * existing view tree, and the inflate overloads create a new one. Each overload without a
 * component argument forwards to a component-taking overload with DataBindingUtil's default
 * component. Both bind and inflateInternal receive the same layout constant, so a view produced by
 * either path is cast to this type.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogConfirmDeleteAccountBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnNo;

  @NonNull
  public final AppCompatTextView btnOK;

  @NonNull
  public final AppCompatTextView btnYes;

  @NonNull
  public final CheckBox checkboxAgree;

  @NonNull
  public final AppCompatImageView iconArrow;

  @NonNull
  public final ConstraintLayout layoutConfirm;

  @NonNull
  public final ConstraintLayout layoutDetail;

  @NonNull
  public final ConstraintLayout layoutGoToPolicy;

  @NonNull
  public final LinearLayout layoutNotifyDeleteData;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGotoPolicy;

  @NonNull
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView txtFirstMessage;

  @NonNull
  public final View viewLine;

  /**
   * Stores each of the seventeen views in its final field, in parameter order. A subclass must
   * pass them in exactly this order, since several parameters share a type and a swap would not be
   * caught by the casts.
   */
  protected DialogConfirmDeleteAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnNo, AppCompatTextView btnOK,
      AppCompatTextView btnYes, CheckBox checkboxAgree, AppCompatImageView iconArrow,
      ConstraintLayout layoutConfirm, ConstraintLayout layoutDetail,
      ConstraintLayout layoutGoToPolicy, LinearLayout layoutNotifyDeleteData,
      ProgressBar progressBarLoading, ScrollView scrollView, AppCompatTextView tvContent,
      AppCompatTextView tvGotoPolicy, AppCompatTextView tvPolicy, AppCompatTextView tvTitle,
      AppCompatTextView txtFirstMessage, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnOK = btnOK;
    this.btnYes = btnYes;
    this.checkboxAgree = checkboxAgree;
    this.iconArrow = iconArrow;
    this.layoutConfirm = layoutConfirm;
    this.layoutDetail = layoutDetail;
    this.layoutGoToPolicy = layoutGoToPolicy;
    this.layoutNotifyDeleteData = layoutNotifyDeleteData;
    this.progressBarLoading = progressBarLoading;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvGotoPolicy = tvGotoPolicy;
    this.tvPolicy = tvPolicy;
    this.tvTitle = tvTitle;
    this.txtFirstMessage = txtFirstMessage;
    this.viewLine = viewLine;
  }

  /**
   * This shortcut uses the default component; the view passed in must come from this dialog's
   * layout, or the cast of the result fails.
   */
  public static DialogConfirmDeleteAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent true, the tree is added to parent; with false, parent only supplies layout
   * parameters, the usual LayoutInflater behaviour.
   */
  @NonNull
  public static DialogConfirmDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmDeleteAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This constant must match the one in the inflate overloads below.
    return (DialogConfirmDeleteAccountBinding)bind(component, view, 2131624010);
  }

  @Deprecated
  @NonNull
  public static DialogConfirmDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The result is cast directly, so the constant must name a layout whose binding is this class.
    return (DialogConfirmDeleteAccountBinding)ViewDataBinding.inflateInternal(inflater, 2131624010, parent, attachToParent, component);
  }

  @NonNull
  public static DialogConfirmDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // The chain passes through the deprecated overload below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConfirmDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the root detached; the caller adds it to a window or
    // container.
    return (DialogConfirmDeleteAccountBinding)ViewDataBinding.inflateInternal(inflater, 2131624010, null, false, component);
  }
}
