/*
 * Fills LayoutNotifySaleOffBinding from an inflated tree. A static table gives nine view ids the
 * slots 1 through 9, mapBindings walks the tree into a 10-slot array with the root in slot 0, and
 * the private constructor casts each slot and passes it to the parent. With no variables or
 * observed fields, mDirtyFlags only marks a pending pass, which executeBindings clears.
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

public class LayoutNotifySaleOffBindingImpl extends LayoutNotifySaleOffBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is left out of this table because mapBindings locates the root by its binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivSaleOff, 1);
    sViewsWithIds.put(R.id.tvFlashSale, 2);
    sViewsWithIds.put(R.id.tvValueSale, 3);
    sViewsWithIds.put(R.id.tvSaleOne, 4);
    sViewsWithIds.put(R.id.tvSaleTwo, 5);
    sViewsWithIds.put(R.id.tvUpToSixMonth, 6);
    sViewsWithIds.put(R.id.tvPriceOld, 7);
    sViewsWithIds.put(R.id.tvPriceNew, 8);
    sViewsWithIds.put(R.id.tvNextLevel, 9);
  }

  public LayoutNotifySaleOffBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the root slot plus 9 id slots. For example, tvPriceOld maps to 7, so the view with
    // that id lands in bindings[7].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private LayoutNotifySaleOffBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent's parameter order decides the sequence of arguments. For example, tvNextLevel
    // maps to 9, so bindings[9] is passed fourth, after tvFlashSale from bindings[2]. A cast that
    // does not match the layout's view class throws ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    // Clears the marker tag that mapBindings used to find the root.
    this.containerRoot.setTag(null);
    // Lets DataBindingUtil.getBinding(root) find this binding later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is the single flag, and any nonzero value makes hasPendingBindings true.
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
    // Returns true for any id, because the layout has no variables to store.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so nothing ever requests a rebind from here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The read and the clear happen under one lock, so a concurrent invalidateAll is not lost.
    // With no expressions, clearing is the entire pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll lowers the value to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
