/*
 * Concrete binding for this dialog. It locates nine slots under the root by id, hands eight of
 * them to the parent constructor and keeps the root ConstraintLayout for itself. The only binding
 * work is applying the Christmas background adapter to that root. A single dirty bit held in a
 * long tracks that work: invalidateAll sets it and requests a rebind, and executeBindings reads
 * and clears it under the object's lock.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.bindings.ChristmasBindingAdapters;

public class DialogByVipSuccessBindingImpl extends DialogByVipSuccessBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each entry maps a view id to its slot in the bindings array. Slot 0 is reserved for the
    // root, so the slots run from 1 to 8.
    sViewsWithIds.put(2131427906, 1);
    sViewsWithIds.put(2131427473, 2);
    sViewsWithIds.put(2131428634, 3);
    sViewsWithIds.put(2131428555, 4);
    sViewsWithIds.put(2131428554, 5);
    sViewsWithIds.put(2131427902, 6);
    sViewsWithIds.put(2131427562, 7);
    sViewsWithIds.put(2131427550, 8);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogByVipSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 9 must stay one more than the highest slot in sViewsWithIds, or mapBindings would
    // have no room for slot 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DialogByVipSuccessBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts pick slots by the order of the parent's parameters, not by slot number. For
    // example, the animation view comes from slot 2 and the detail layout from slot 1.
    super(bindingComponent, root, 0
        , (LottieAnimationView) bindings[2]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[7]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[1]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The root tag is cleared once it has been looked up, and setRootTag then links this binding
    // to the root view.
    setRootTag(root);
    // This sets the dirty bit, so the first executeBindings applies the background.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough because 0x1 is the only bit this class reads.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending, including the all-ones starting value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id without storing anything.
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default: 
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared in one locked step. If invalidateAll runs during binding,
    // its bit survives for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // This runs when bit 0x1 was set. The all-ones starting value also has that bit.
      ChristmasBindingAdapters.bindChristmasBackground(this.mboundView0, true);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
