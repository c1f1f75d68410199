/*
 * Connects the views of the tree rooted at containerAbTest to typed fields. A static table gives
 * each view id a slot number. The public constructor has mapBindings fill a 14-slot array from the
 * inflated tree. The private constructor then casts each slot and passes it to
 * LayoutAbIapTestBinding. The layout has no variables and no observed fields, so mDirtyFlags only
 * records that a pass is pending, and executeBindings just clears it.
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

public class LayoutAbIapTestBindingImpl extends LayoutAbIapTestBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included sub-layout carries its own binding, so mapBindings gets no include table.
    sIncludes = null;
    // Slot 0 is not listed because mapBindings places the root by its binding tag. The other 13
    // views are found by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.viewpager, 1);
    sViewsWithIds.put(R.id.dotIndicator, 2);
    sViewsWithIds.put(R.id.subWeek, 3);
    sViewsWithIds.put(R.id.txtPriceWeek, 4);
    sViewsWithIds.put(R.id.subMonth, 5);
    sViewsWithIds.put(R.id.txtPriceMonth, 6);
    sViewsWithIds.put(R.id.subYear, 7);
    sViewsWithIds.put(R.id.txtPriceYear, 8);
    sViewsWithIds.put(R.id.subYearSale, 9);
    sViewsWithIds.put(R.id.txtPriceYearSale, 10);
    sViewsWithIds.put(R.id.textSaveYearSale, 11);
    sViewsWithIds.put(R.id.subYearTrial, 12);
    sViewsWithIds.put(R.id.tvPriceYearTrial, 13);
  }

  public LayoutAbIapTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is one root slot plus 13 id slots. For example, txtPriceWeek maps to 4, so the view with
    // that id lands in bindings[4].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private LayoutAbIapTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read in the order of the parent constructor's parameters, not in index order. For
    // example, viewpager maps to 1, so bindings[1] is cast to ViewPager2 as the last argument. A
    // cast that disagrees with the layout's view class throws ClassCastException here. The 0 is
    // the number of observed fields.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.tbuonomo.viewpagerdotsindicator.DotsIndicator) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.viewpager2.widget.ViewPager2) bindings[1]
        );
    // Drops the layout marker tag from the root, since mapBindings has already read it.
    this.containerAbTest.setTag(null);
    // Stores this binding on the root so that DataBindingUtil.getBinding(root) can return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only flag, and any nonzero value makes hasPendingBindings report true.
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
    // The layout declares no variables, so any id returns true and nothing is kept.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under the lock keeps a concurrent invalidateAll from being lost. With no
    // expressions to evaluate, clearing the flags is the whole pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Holds all bits set until the constructor body calls invalidateAll, which lowers it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
