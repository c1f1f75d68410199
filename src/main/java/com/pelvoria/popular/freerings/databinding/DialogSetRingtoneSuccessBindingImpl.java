/*
 * Concrete binding for the ringtone-success dialog whose only observed field is the included
 * moreApp binding. mapBindings fills ten slots: the root at 0, blockMoreApp at 1, the included
 * layout's binding at 2 and the seven ids at 3 to 9. The constructor registers moreApp as
 * contained, so invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to it. A change on moreApp reaches onFieldChange as local field 0 and sets dirty bit
 * 0x1; bit 0x2 marks a full invalidation.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelvoria.popular.freerings.BR;
import com.pelvoria.popular.freerings.R;

public class DialogSetRingtoneSuccessBindingImpl extends DialogSetRingtoneSuccessBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ten slots, matching the count given to mapBindings below.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // The view in slot 1, blockMoreApp, holds one include of item_moreapp_setting whose binding is
    // stored in slot 2.
    sIncludes.setIncludes(1,
        new String[] {"item_moreapp_setting"},
        new int[] {2},
        new int[] {R.layout.item_moreapp_setting});
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 3 to 9, after the root (0), blockMoreApp (1) and the include (2).
    sViewsWithIds.put(R.id.txtMessageDialogOne, 3);
    sViewsWithIds.put(R.id.txtMessageDialogTwo, 4);
    sViewsWithIds.put(R.id.btnApply, 5);
    sViewsWithIds.put(R.id.btnDone, 6);
    sViewsWithIds.put(R.id.blockNativeAd, 7);
    sViewsWithIds.put(R.id.layoutNativeAds, 8);
    sViewsWithIds.put(R.id.nativeAds, 9);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogSetRingtoneSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DialogSetRingtoneSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count 1 reserves field 0 for moreApp, the id that onFieldChange switches on.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (android.widget.FrameLayout) bindings[8]
        , (com.pelvoria.popular.freerings.databinding.ItemMoreappSettingBinding) bindings[2]
        , (android.view.View) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    // Makes moreApp a child of this binding, so its rebinds are driven from here.
    setContainedBinding(this.moreApp);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // blockMoreApp is cleared too because it sits in slot 1 as the include's parent, not through
    // an id.
    this.blockMoreApp.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the whole-binding flag; bit 0x1 stays reserved for moreApp changes.
      mDirtyFlags = 0x2L;
    }
    // Invalidates the included binding as well, so both rebind together.
    moreApp.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here, even when this binding's own
    // flags are zero.
    if (moreApp.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner, so the included layout observes with the same lifecycle.
    moreApp.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMoreApp((com.pelvoria.popular.freerings.databinding.ItemMoreappSettingBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeMoreApp(com.pelvoria.popular.freerings.databinding.ItemMoreappSettingBinding MoreApp, int fieldId) {
    // Only a change reported as BR._all sets a dirty bit and returns true; any other field id is
    // ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the included binding's pending work in the same pass, after this binding's flags are
    // cleared.
    executeBindingsOn(moreApp);
  }

  /**
   * Starts all ones; the constructor's invalidateAll narrows it to 0x2, and onChangeMoreApp may
   * add 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): moreApp
      flag 1 (0x2L): null
  flag mapping end*/
}
