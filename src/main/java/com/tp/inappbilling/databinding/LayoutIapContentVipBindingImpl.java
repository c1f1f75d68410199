/*
 * Fills LayoutIapContentVipBinding from an inflated tree. A static table assigns each view id a
 * slot, mapBindings walks the tree into a 12-slot array, and the private constructor casts the
 * slots into the parent's fields. With no variables or observed fields, the dirty flag only tracks
 * whether a pass is pending, and executeBindings just clears it.
 */
package com.tp.inappbilling.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tp.inappbilling.BR;
import com.tp.inappbilling.R;

public class LayoutIapContentVipBindingImpl extends LayoutIapContentVipBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root takes slot 0 by its binding tag, so only the 11 views found by id are listed here.
    sViewsWithIds.put(R.id.subWeek, 1);
    sViewsWithIds.put(R.id.txtPriceWeek, 2);
    sViewsWithIds.put(R.id.subMonth, 3);
    sViewsWithIds.put(R.id.txtPriceMonth, 4);
    sViewsWithIds.put(R.id.subYear, 5);
    sViewsWithIds.put(R.id.txtPriceYear, 6);
    sViewsWithIds.put(R.id.subYearSale, 7);
    sViewsWithIds.put(R.id.txtPriceYearSale, 8);
    sViewsWithIds.put(R.id.textSaveYearSale, 9);
    sViewsWithIds.put(R.id.subYearTrial, 10);
    sViewsWithIds.put(R.id.tvPriceYearTrial, 11);
  }

  public LayoutIapContentVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots are the root plus 11 ids. For example, subWeek maps to 1, so its container is
    // stored in bindings[1].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private LayoutIapContentVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows the parent constructor. For example, bindings[1] (subWeek) is the
    // third argument, after containerContentVip and subMonth (bindings[3]). Each cast must match
    // the view class in the layout, or a ClassCastException is thrown.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
    // Removes the marker tag that mapBindings used to find the root.
    this.containerContentVip.setTag(null);
    // Lets DataBindingUtil.getBinding(root) find this binding later.
    setRootTag(root);
    // Sets the pending flag and asks for a pass once the fields are assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the single flag. Any nonzero value makes hasPendingBindings report true.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so every id returns true without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The lock makes the read-then-clear one step, so an invalidateAll from another thread is not
    // lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set. invalidateAll in the constructor body lowers it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
