/*
 * Declares the typed view handles and the FeatureViewModel variable for the layout_item_menu
 * layout, plus static factories that inflate that layout or bind to it. Each overload without a
 * component argument passes DataBindingUtil's default component to its deprecated twin. Those
 * twins call inflateInternal or bind with R.layout.layout_item_menu and cast the result to this
 * type. A concrete subclass supplies the views to the constructor and implements setVm, so callers
 * get instances through these factories.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureViewModel;

public abstract class LayoutItemMenuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconFaq;

  @NonNull
  public final AppCompatImageView iconFeedback;

  @NonNull
  public final AppCompatImageView iconNotify;

  @NonNull
  public final AppCompatImageView iconPolicy;

  @NonNull
  public final AppCompatImageView iconRequestNewRing;

  @NonNull
  public final AppCompatImageView iconResetToDefault;

  @NonNull
  public final AppCompatImageView iconShareApp;

  @NonNull
  public final AppCompatImageView imgLoginOut;

  /**
   * In LayoutItemMenuBindingImpl the eight FrameLayout fields are the views that receive click
   * listeners. Each one is tied by number to one FeatureViewModel handler.
   */
  @NonNull
  public final FrameLayout layoutFaq;

  @NonNull
  public final FrameLayout layoutLogin;

  @NonNull
  public final FrameLayout layoutNotify;

  @NonNull
  public final FrameLayout layoutPrivacyPolicy;

  @NonNull
  public final FrameLayout layoutRequestNewRing;

  @NonNull
  public final FrameLayout layoutResetToDefault;

  @NonNull
  public final FrameLayout layoutSendFeedback;

  @NonNull
  public final FrameLayout layoutShareApp;

  @NonNull
  public final View lineFive;

  @NonNull
  public final View lineFour;

  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineSeven;

  @NonNull
  public final View lineSix;

  @NonNull
  public final View lineThree;

  @NonNull
  public final View lineTwo;

  @NonNull
  public final SwitchCompat switchShowNotification;

  @NonNull
  public final AppCompatTextView tvLoginOut;

  @NonNull
  public final AppCompatTextView txtFaq;

  @NonNull
  public final AppCompatTextView txtFeedback;

  @NonNull
  public final AppCompatTextView txtNotify;

  @NonNull
  public final AppCompatTextView txtPrivacyPolicy;

  @NonNull
  public final AppCompatTextView txtRequestNewRing;

  @NonNull
  public final AppCompatTextView txtResetToDefault;

  @NonNull
  public final AppCompatTextView txtShareApp;

  /**
   * The field stays null until setVm is called. The click handlers in the implementation read it
   * at click time and do nothing while it is null.
   */
  @Bindable
  protected FeatureViewModel mVm;

  /**
   * Arguments are stored in the same order they are declared, so a subclass must pass its views in
   * exactly this order. _localFieldCount is passed to ViewDataBinding unchanged; the
   * implementation passes 0.
   */
  protected LayoutItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconFaq, AppCompatImageView iconFeedback, AppCompatImageView iconNotify,
      AppCompatImageView iconPolicy, AppCompatImageView iconRequestNewRing,
      AppCompatImageView iconResetToDefault, AppCompatImageView iconShareApp,
      AppCompatImageView imgLoginOut, FrameLayout layoutFaq, FrameLayout layoutLogin,
      FrameLayout layoutNotify, FrameLayout layoutPrivacyPolicy, FrameLayout layoutRequestNewRing,
      FrameLayout layoutResetToDefault, FrameLayout layoutSendFeedback,
      FrameLayout layoutShareApp, View lineFive, View lineFour, View lineOne, View lineSeven,
      View lineSix, View lineThree, View lineTwo, SwitchCompat switchShowNotification,
      AppCompatTextView tvLoginOut, AppCompatTextView txtFaq, AppCompatTextView txtFeedback,
      AppCompatTextView txtNotify, AppCompatTextView txtPrivacyPolicy,
      AppCompatTextView txtRequestNewRing, AppCompatTextView txtResetToDefault,
      AppCompatTextView txtShareApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFaq = iconFaq;
    this.iconFeedback = iconFeedback;
    this.iconNotify = iconNotify;
    this.iconPolicy = iconPolicy;
    this.iconRequestNewRing = iconRequestNewRing;
    this.iconResetToDefault = iconResetToDefault;
    this.iconShareApp = iconShareApp;
    this.imgLoginOut = imgLoginOut;
    this.layoutFaq = layoutFaq;
    this.layoutLogin = layoutLogin;
    this.layoutNotify = layoutNotify;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutRequestNewRing = layoutRequestNewRing;
    this.layoutResetToDefault = layoutResetToDefault;
    this.layoutSendFeedback = layoutSendFeedback;
    this.layoutShareApp = layoutShareApp;
    this.lineFive = lineFive;
    this.lineFour = lineFour;
    this.lineOne = lineOne;
    this.lineSeven = lineSeven;
    this.lineSix = lineSix;
    this.lineThree = lineThree;
    this.lineTwo = lineTwo;
    this.switchShowNotification = switchShowNotification;
    this.tvLoginOut = tvLoginOut;
    this.txtFaq = txtFaq;
    this.txtFeedback = txtFeedback;
    this.txtNotify = txtNotify;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtRequestNewRing = txtRequestNewRing;
    this.txtResetToDefault = txtResetToDefault;
    this.txtShareApp = txtShareApp;
  }

  /**
   * Returns whatever setVm last stored, or null before the first call.
   */
  @Nullable
  public FeatureViewModel getVm() {
    return mVm;
  }

  /**
   * The implementation stores the model, sets dirty bit 0x1L, notifies property id 11 and requests
   * a rebind.
   */
  public abstract void setVm(@Nullable FeatureViewModel vm);

  /**
   * With attachToRoot true the inflated view is added to root. With false, root is only used to
   * resolve the layout params of the root element.
   */
  @NonNull
  public static LayoutItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * <p>
   * Deprecated, use the method without component.
   */
  @NonNull
  @Deprecated
  public static LayoutItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_item_menu through the given inflater and returns
    // the binding for its root, typed as LayoutItemMenuBinding.
    return ViewDataBinding.<LayoutItemMenuBinding>inflateInternal(inflater, R.layout.layout_item_menu, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * <p>
   * Deprecated, use the method without component.
   */
  @NonNull
  @Deprecated
  public static LayoutItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new view detached. The caller must add it
    // to a container itself.
    return ViewDataBinding.<LayoutItemMenuBinding>inflateInternal(inflater, R.layout.layout_item_menu, null, false, component);
  }

  /**
   * The view must be the root of an already inflated layout_item_menu, because the layout id below
   * is fixed.
   */
  public static LayoutItemMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * <p>
   * Deprecated, use the method without component.
   */
  @Deprecated
  public static LayoutItemMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so this cast relies on the layout id matching this
    // binding class.
    return (LayoutItemMenuBinding)bind(component, view, R.layout.layout_item_menu);
  }
}
