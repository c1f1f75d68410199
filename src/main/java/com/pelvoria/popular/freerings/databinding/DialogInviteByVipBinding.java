/*
 * Declares the typed view holder for the dialog_invite_by_vip layout, exposing four text views:
 * yes and no buttons, a title, and a premium label. Static inflate overloads create the layout,
 * and bind wraps a view that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those forward the layout id
 * to ViewDataBinding, which constructs the concrete binding.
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

public abstract class DialogInviteByVipBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  /**
   * A text view the caller can update directly, since the binding itself sets no text.
   */
  @NonNull
  public final AppCompatTextView txtPremium;

  @NonNull
  public final AppCompatTextView txtTitle;

  protected DialogInviteByVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNo,
      AppCompatTextView btnYes,
      AppCompatTextView txtPremium,
      AppCompatTextView txtTitle) {
    // The base class is set up before the four views are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.txtPremium = txtPremium;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static DialogInviteByVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root may be null and only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInviteByVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // This layout id picks the concrete binding that inflateInternal returns.
    return ViewDataBinding.<DialogInviteByVipBinding>inflateInternal(inflater, R.layout.dialog_invite_by_vip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInviteByVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInviteByVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false are passed, so the returned root has no parent.
    return ViewDataBinding.<DialogInviteByVipBinding>inflateInternal(inflater, R.layout.dialog_invite_by_vip, null, false, component);
  }

  public static DialogInviteByVipBinding bind(@NonNull View view) {
    // The existing views are mapped; nothing is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInviteByVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if view is the root of a dialog_invite_by_vip layout.
    return (DialogInviteByVipBinding)bind(component, view, R.layout.dialog_invite_by_vip);
  }
}
