/*
 * Builds the activity_iap binding from an inflated view tree and keeps it in step with its five
 * included bindings. The static tables tell mapBindings where each view lands in a 27-slot array:
 * slot 0 is the root, slot 1 is the container holding the includes in slots 2 to 6, and slots 7 to
 * 26 are views with ids. The constructor casts those slots into the parent's fields. mDirtyFlags,
 * guarded by synchronized(this), records what changed: onFieldChange sets one bit per included
 * binding, invalidateAll sets 0x40, and executeBindings clears the flags and runs each child's
 * pending bindings.
 */
package com.tp.inappbilling.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import binding.BrIds;

public class ActivityIapBindingImpl extends ActivityIapBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The 27 slots are the root, the container, five includes and twenty views with ids. The three
    // arrays passed to setIncludes are index-aligned: "layout_main_iap" lands in slot 2 with
    // R.layout.layout_main_iap, and so on up to "layout_notify_sale_off" in slot 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(27);
    sIncludes.setIncludes(1, 
            new String[] {"layout_main_iap", "layout_ab_iap_test", "layout_iap_content_vip", "layout_try_free_iap", "layout_notify_sale_off"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {com.tp.inappbilling.R.layout.layout_main_iap,
                com.tp.inappbilling.R.layout.layout_ab_iap_test,
                com.tp.inappbilling.R.layout.layout_iap_content_vip,
                com.tp.inappbilling.R.layout.layout_try_free_iap,
                com.tp.inappbilling.R.layout.layout_notify_sale_off});
    // Keys are view ids and values are slots in the bindings array; each slot must match the index
    // the private constructor reads, for example btnGoVip is slot 20 and is read as bindings[20].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.tp.inappbilling.R.id.ivBackground, 7);
    sViewsWithIds.put(com.tp.inappbilling.R.id.guidelineTwo, 8);
    sViewsWithIds.put(com.tp.inappbilling.R.id.layoutDetailYearTrail, 9);
    sViewsWithIds.put(com.tp.inappbilling.R.id.iconCrowDetailThree, 10);
    sViewsWithIds.put(com.tp.inappbilling.R.id.viewDetailYearTrial, 11);
    sViewsWithIds.put(com.tp.inappbilling.R.id.tvTitleDetailTrial, 12);
    sViewsWithIds.put(com.tp.inappbilling.R.id.layoutLock, 13);
    sViewsWithIds.put(com.tp.inappbilling.R.id.tvDayOne, 14);
    sViewsWithIds.put(com.tp.inappbilling.R.id.layoutNotify, 15);
    sViewsWithIds.put(com.tp.inappbilling.R.id.tvDayTwo, 16);
    sViewsWithIds.put(com.tp.inappbilling.R.id.layoutStar, 17);
    sViewsWithIds.put(com.tp.inappbilling.R.id.tvDayThree, 18);
    sViewsWithIds.put(com.tp.inappbilling.R.id.tvDesYearTrial, 19);
    sViewsWithIds.put(com.tp.inappbilling.R.id.btnGoVip, 20);
    sViewsWithIds.put(com.tp.inappbilling.R.id.layoutRemind, 21);
    sViewsWithIds.put(com.tp.inappbilling.R.id.tvRemind, 22);
    sViewsWithIds.put(com.tp.inappbilling.R.id.switchShowRemind, 23);
    sViewsWithIds.put(com.tp.inappbilling.R.id.tvAutoRenew, 24);
    sViewsWithIds.put(com.tp.inappbilling.R.id.tvTermOfUse, 25);
    sViewsWithIds.put(com.tp.inappbilling.R.id.ivClose, 26);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityIapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and fills the array that the private constructor then unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private ActivityIapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 is the local field count and matches cases 0 to 4 of onFieldChange; the casts follow
    // ActivityIapBinding's parameter order, not slot order.
    super(bindingComponent, root, 5
        , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
        , (com.tp.inappbilling.databinding.LayoutAbIapTestBinding) bindings[3]
        , (com.tp.inappbilling.databinding.LayoutIapContentVipBinding) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (com.tp.inappbilling.databinding.LayoutMainIapBinding) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (com.tp.inappbilling.databinding.LayoutNotifySaleOffBinding) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (com.tp.inappbilling.databinding.LayoutTryFreeIapBinding) bindings[5]
        , (androidx.appcompat.widget.SwitchCompat) bindings[23]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        );
    // Marks each included binding as contained in this one, so its rebind requests go through this
    // binding instead of running on their own.
    setContainedBinding(this.layoutAbTest);
    setContainedBinding(this.layoutContentVip);
    setContainedBinding(this.layoutMainIAP);
    setContainedBinding(this.layoutNotifySaleOff);
    setContainedBinding(this.layoutTryFreeIap);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The tags were needed only while mapBindings located these views; they are cleared once the
    // views are captured.
    this.mboundView0.setTag(null);
    this.viewContainerIAP.setTag(null);
    // Records this binding on the root view so it can be looked up from that view later;
    // invalidateAll then schedules the first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is a bit separate from the per-child bits 0x1 to 0x10 and marks the whole binding
        // dirty; each child is also invalidated so its own first pass runs.
        mDirtyFlags = 0x40L;
    }
    layoutMainIAP.invalidateAll();
    layoutAbTest.invalidateAll();
    layoutContentVip.invalidateAll();
    layoutTryFreeIap.invalidateAll();
    layoutNotifySaleOff.invalidateAll();
    // Schedules executeBindings instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This binding's own flags are checked under the lock, then each child in turn; the first
        // one with pending work returns true.
        if (mDirtyFlags != 0) {
          return true;
        }
    }
    if (layoutMainIAP.hasPendingBindings()) {
        return true;
    }
    if (layoutAbTest.hasPendingBindings()) {
        return true;
    }
    if (layoutContentVip.hasPendingBindings()) {
        return true;
    }
    if (layoutTryFreeIap.hasPendingBindings()) {
        return true;
    }
    if (layoutNotifySaleOff.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BrIds.notBlackFriday == variableId) {
      // A non-Boolean value throws ClassCastException here, while null is accepted; any other
      // variable id returns false to tell the caller it was not handled.
      setNotBlackFriday((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNotBlackFriday(@Nullable Boolean NotBlackFriday) {
    // Only stores the value; no dirty bit is set and no rebind is requested.
    this.mNotBlackFriday = NotBlackFriday;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each included binding gets the same owner, so its observations follow the same lifecycle as
    // this binding.
    layoutMainIAP.setLifecycleOwner(lifecycleOwner);
    layoutAbTest.setLifecycleOwner(lifecycleOwner);
    layoutContentVip.setLifecycleOwner(lifecycleOwner);
    layoutTryFreeIap.setLifecycleOwner(lifecycleOwner);
    layoutNotifySaleOff.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids map to children in this order: 0 tryFree, 1 contentVip, 2 abTest, 3 notifySaleOff,
    // 4 mainIAP. For example, a change on contentVip with fieldId BrIds._all sets bit 0x2 and
    // returns true, while any other fieldId sets nothing and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutTryFreeIap((com.tp.inappbilling.databinding.LayoutTryFreeIapBinding) object, fieldId);
      case 1 :
        return onChangeLayoutContentVip((com.tp.inappbilling.databinding.LayoutIapContentVipBinding) object, fieldId);
      case 2 :
        return onChangeLayoutAbTest((com.tp.inappbilling.databinding.LayoutAbIapTestBinding) object, fieldId);
      case 3 :
        return onChangeLayoutNotifySaleOff((com.tp.inappbilling.databinding.LayoutNotifySaleOffBinding) object, fieldId);
      case 4 :
        return onChangeLayoutMainIAP((com.tp.inappbilling.databinding.LayoutMainIapBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutTryFreeIap(com.tp.inappbilling.databinding.LayoutTryFreeIapBinding LayoutTryFreeIap, int fieldId) {
    if (fieldId == BrIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutContentVip(com.tp.inappbilling.databinding.LayoutIapContentVipBinding LayoutContentVip, int fieldId) {
    if (fieldId == BrIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutAbTest(com.tp.inappbilling.databinding.LayoutAbIapTestBinding LayoutAbTest, int fieldId) {
    if (fieldId == BrIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutNotifySaleOff(com.tp.inappbilling.databinding.LayoutNotifySaleOffBinding LayoutNotifySaleOff, int fieldId) {
    if (fieldId == BrIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutMainIAP(com.tp.inappbilling.databinding.LayoutMainIapBinding LayoutMainIAP, int fieldId) {
    if (fieldId == BrIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the children run, so a change that arrives during the pass
      // sets a fresh bit and is not lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(layoutMainIAP);
    executeBindingsOn(layoutAbTest);
    executeBindingsOn(layoutContentVip);
    executeBindingsOn(layoutTryFreeIap);
    executeBindingsOn(layoutNotifySaleOff);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
