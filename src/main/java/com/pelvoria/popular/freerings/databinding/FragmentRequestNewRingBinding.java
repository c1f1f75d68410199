/*
 * Declares the binding type for the request-new-ring layout. Public final fields expose each view
 * with an id, including three edit texts, and one bindable field holds the view model, which a
 * subclass's setVm stores. Every static inflate and bind factory passes the same layout resource
 * id to ViewDataBinding. The overloads without a component fill in DataBindingUtil's default
 * component.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingViewModel;

public abstract class FragmentRequestNewRingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnRequestNewRing;

  @NonNull
  public final AppCompatEditText edtSinger;

  @NonNull
  public final AppCompatEditText edtSongName;

  @NonNull
  public final AppCompatEditText edtYourEmail;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final AppCompatImageView imgCheckNewRingtone;

  @NonNull
  public final AppCompatImageView imgCheckUpdateRingtone;

  @NonNull
  public final AppCompatTextView txtNewRingtone;

  @NonNull
  public final AppCompatTextView txtUpdateRingtone;

  @NonNull
  public final View viewTopBar;

  /**
   * getVm reads this field. It is written only by the subclass's implementation of setVm.
   */
  @Bindable
  protected RequestNewRingViewModel mVm;

  /**
   * The views arrive as already-cast arguments and are kept in final fields, so they stay fixed
   * for the life of this binding.
   */
  protected FragmentRequestNewRingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btnRequestNewRing, AppCompatEditText edtSinger,
      AppCompatEditText edtSongName, AppCompatEditText edtYourEmail, AppCompatImageView iconBack,
      AppCompatImageView imgCheckNewRingtone, AppCompatImageView imgCheckUpdateRingtone,
      AppCompatTextView txtNewRingtone, AppCompatTextView txtUpdateRingtone, View viewTopBar) {
    // _localFieldCount sets how many observed slots the base class tracks for change notices.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRequestNewRing = btnRequestNewRing;
    this.edtSinger = edtSinger;
    this.edtSongName = edtSongName;
    this.edtYourEmail = edtYourEmail;
    this.iconBack = iconBack;
    this.imgCheckNewRingtone = imgCheckNewRingtone;
    this.imgCheckUpdateRingtone = imgCheckUpdateRingtone;
    this.txtNewRingtone = txtNewRingtone;
    this.txtUpdateRingtone = txtUpdateRingtone;
    this.viewTopBar = viewTopBar;
  }

  @Nullable
  public RequestNewRingViewModel getVm() {
    return mVm;
  }

  /**
   * This is abstract so the concrete binding can decide what dirty state and rebind request a new
   * view model triggers.
   */
  public abstract void setVm(@Nullable RequestNewRingViewModel vm);

  @NonNull
  public static FragmentRequestNewRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates to the deprecated overload, filling in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRequestNewRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated and wrapped in its binding. With attachToRoot false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentRequestNewRingBinding>inflateInternal(inflater, 2131624058, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRequestNewRingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRequestNewRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates a detached view tree.
    return ViewDataBinding.<FragmentRequestNewRingBinding>inflateInternal(inflater, 2131624058, null, false, component);
  }

  public static FragmentRequestNewRingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRequestNewRingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a ViewDataBinding. This wraps an existing
    // view of this layout and inflates nothing.
    return (FragmentRequestNewRingBinding)bind(component, view, 2131624058);
  }
}
