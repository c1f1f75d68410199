/*
 * Holds typed references to the views of one dialog layout and gives static bind and inflate entry
 * points for it. The protected constructor only stores views that a subclass has already found.
 * Callers get an instance through bind, which wraps an existing view tree, or through inflate,
 * which builds the tree first. Each overload without a component argument forwards to a
 * component-taking one with DataBindingUtil's default component. All paths therefore end in the
 * library's bind or inflateInternal with the same layout constant.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class DialogByVipSuccessBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  @NonNull
  public final LinearLayout layoutConfirm;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final AppCompatTextView tvDesByInfo;

  @NonNull
  public final AppCompatTextView tvDesByVipSuccess;

  @NonNull
  public final AppCompatTextView txtFirstMessage;

  /**
   * The library superclass receives the component, root and local field count, and each view
   * argument is stored as given in a final field. The fields are marked NonNull, so a subclass is
   * expected to pass views that exist in the layout.
   */
  protected DialogByVipSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, AppCompatTextView btnNo, AppCompatTextView btnYes,
      LinearLayout layoutConfirm, LinearLayout layoutDetail, AppCompatTextView tvDesByInfo,
      AppCompatTextView tvDesByVipSuccess, AppCompatTextView txtFirstMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.layoutConfirm = layoutConfirm;
    this.layoutDetail = layoutDetail;
    this.tvDesByInfo = tvDesByInfo;
    this.tvDesByVipSuccess = tvDesByVipSuccess;
    this.txtFirstMessage = txtFirstMessage;
  }

  /**
   * This overload uses the default component; the result is cast, so the view must belong to this
   * dialog's layout.
   */
  public static DialogByVipSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogByVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogByVipSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This must stay the same constant as the one in the inflate overloads, or bind would look for
    // a different layout than inflate creates.
    return (DialogByVipSuccessBinding)bind(component, view, 2131624008);
  }

  @Deprecated
  @NonNull
  public static DialogByVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (DialogByVipSuccessBinding)ViewDataBinding.inflateInternal(inflater, 2131624008, parent, attachToParent, component);
  }

  @NonNull
  public static DialogByVipSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogByVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the new tree is not attached anywhere, so the caller must add
    // the root view itself.
    return (DialogByVipSuccessBinding)ViewDataBinding.inflateInternal(inflater, 2131624008, null, false, component);
  }
}
