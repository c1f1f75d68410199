/*
 * Abstract binding for the dialog_set_ringtone_success layout. It exposes two message texts, apply
 * and done buttons, a block for the more-app area and a block for native ads with its FrameLayout
 * and View. It also holds moreApp, the binding of an included layout rather than a view. All
 * fields are final and set once in the constructor, in the order its parameters list them. The
 * static inflate and bind methods fill in the default component when none is given and resolve the
 * layout through ViewDataBinding.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class DialogSetRingtoneSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockMoreApp;

  @NonNull
  public final ConstraintLayout blockNativeAd;

  @NonNull
  public final AppCompatTextView btnApply;

  @NonNull
  public final AppCompatTextView btnDone;

  @NonNull
  public final FrameLayout layoutNativeAds;

  /**
   * A nested binding, not a view; the concrete subclass registers it as contained, so its pending
   * bindings run in the same pass as this one.
   */
  @NonNull
  public final ItemMoreappSettingBinding moreApp;

  /**
   * Typed as a plain View, so callers needing a specific widget type must cast it.
   */
  @NonNull
  public final View nativeAds;

  @NonNull
  public final AppCompatTextView txtMessageDialogOne;

  @NonNull
  public final AppCompatTextView txtMessageDialogTwo;

  /**
   * Parameter order is fixed: the subclass passes its array slots in exactly this sequence, and
   * swapping two same-typed views, such as the two AppCompatTextView messages, would still
   * compile.
   */
  protected DialogSetRingtoneSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blockMoreApp,
      ConstraintLayout blockNativeAd,
      AppCompatTextView btnApply,
      AppCompatTextView btnDone,
      FrameLayout layoutNativeAds,
      ItemMoreappSettingBinding moreApp,
      View nativeAds,
      AppCompatTextView txtMessageDialogOne,
      AppCompatTextView txtMessageDialogTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockMoreApp = blockMoreApp;
    this.blockNativeAd = blockNativeAd;
    this.btnApply = btnApply;
    this.btnDone = btnDone;
    this.layoutNativeAds = layoutNativeAds;
    this.moreApp = moreApp;
    this.nativeAds = nativeAds;
    this.txtMessageDialogOne = txtMessageDialogOne;
    this.txtMessageDialogTwo = txtMessageDialogTwo;
  }

  @NonNull
  public static DialogSetRingtoneSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and defers to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetRingtoneSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters; a null root is allowed.
    return ViewDataBinding.<DialogSetRingtoneSuccessBinding>inflateInternal(inflater, R.layout.dialog_set_ringtone_success, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSetRingtoneSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetRingtoneSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false inflate the view detached, without parent layout parameters.
    return ViewDataBinding.<DialogSetRingtoneSuccessBinding>inflateInternal(inflater, R.layout.dialog_set_ringtone_success, null, false, component);
  }

  public static DialogSetRingtoneSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSetRingtoneSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_set_ringtone_success.
    return (DialogSetRingtoneSuccessBinding)bind(component, view, R.layout.dialog_set_ringtone_success);
  }
}
