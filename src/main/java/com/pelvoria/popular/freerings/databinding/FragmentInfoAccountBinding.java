/*
 * Holds typed references to the views of the fragment_info_account layout, along with a bindable
 * InfoAccountViewModel, so fragment code can reach the views without looking them up by id. The
 * static inflate overloads build the view tree through ViewDataBinding.inflateInternal. The bind
 * overloads wrap a view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it. The protected
 * constructor fills every view reference once, from views a concrete subclass has already located,
 * and none of them is reassigned afterwards.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.ui.infoaccount.InfoAccountViewModel;

public abstract class FragmentInfoAccountBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnDeleteAccount;

  @NonNull
  public final AppCompatTextView btnDeleteData;

  @NonNull
  public final AppCompatTextView btnLogout;

  @NonNull
  public final AppCompatImageView iconBackMenu;

  @NonNull
  public final ShapeableImageView imageAccount;

  @NonNull
  public final ConstraintLayout layoutInfoAccount;

  @NonNull
  public final View lineThree;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvInfoPack;

  @NonNull
  public final AppCompatTextView tvInfoPackValue;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOrderId;

  @NonNull
  public final AppCompatTextView tvOrderIdValue;

  @NonNull
  public final AppCompatTextView tvStartTimeRegister;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTimeDateRegister;

  @NonNull
  public final AppCompatTextView tvTimeDateRegisterValue;

  @NonNull
  public final AppCompatTextView tvTimeEnd;

  @NonNull
  public final AppCompatTextView tvTimeEndValue;

  @Bindable
  protected InfoAccountViewModel mVm;

  /**
   * The subclass must pass views in exactly this parameter order, which differs from their order
   * in the layout. Most arguments share the type AppCompatTextView, so a swapped pair would still
   * compile and land in the wrong fields. _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentInfoAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnDeleteAccount,
      AppCompatTextView btnDeleteData,
      AppCompatTextView btnLogout,
      AppCompatImageView iconBackMenu,
      ShapeableImageView imageAccount,
      ConstraintLayout layoutInfoAccount,
      View lineThree,
      AppCompatTextView tvEmail,
      AppCompatTextView tvInfoPack,
      AppCompatTextView tvInfoPackValue,
      AppCompatTextView tvName,
      AppCompatTextView tvOrderId,
      AppCompatTextView tvOrderIdValue,
      AppCompatTextView tvStartTimeRegister,
      AppCompatTextView tvTime,
      AppCompatTextView tvTimeDateRegister,
      AppCompatTextView tvTimeDateRegisterValue,
      AppCompatTextView tvTimeEnd,
      AppCompatTextView tvTimeEndValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnDeleteData = btnDeleteData;
    this.btnLogout = btnLogout;
    this.iconBackMenu = iconBackMenu;
    this.imageAccount = imageAccount;
    this.layoutInfoAccount = layoutInfoAccount;
    this.lineThree = lineThree;
    this.tvEmail = tvEmail;
    this.tvInfoPack = tvInfoPack;
    this.tvInfoPackValue = tvInfoPackValue;
    this.tvName = tvName;
    this.tvOrderId = tvOrderId;
    this.tvOrderIdValue = tvOrderIdValue;
    this.tvStartTimeRegister = tvStartTimeRegister;
    this.tvTime = tvTime;
    this.tvTimeDateRegister = tvTimeDateRegister;
    this.tvTimeDateRegisterValue = tvTimeDateRegisterValue;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeEndValue = tvTimeEndValue;
  }

  /**
   * Left to the concrete subclass, which decides whether storing the model also schedules a
   * rebind.
   */
  public abstract void setVm(@Nullable InfoAccountViewModel vm);

  @Nullable
  public InfoAccountViewModel getVm() {
    // Returns null until setVm has been called with a non-null model.
    return mVm;
  }

  @NonNull
  public static FragmentInfoAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_info_account. With attachToRoot true, the new tree is added to
    // root. With false, root only supplies layout parameters and the returned tree stays detached.
    return ViewDataBinding.<FragmentInfoAccountBinding>inflateInternal(inflater, R.layout.fragment_info_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the tree is built detached and takes no layout parameters from
    // a parent.
    return ViewDataBinding.<FragmentInfoAccountBinding>inflateInternal(inflater, R.layout.fragment_info_account, null, false, component);
  }

  public static FragmentInfoAccountBinding bind(@NonNull View view) {
    // Same lookup as the two-argument form, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_info_account layout for this cast to succeed.
    return (FragmentInfoAccountBinding)bind(component, view, R.layout.fragment_info_account);
  }
}
