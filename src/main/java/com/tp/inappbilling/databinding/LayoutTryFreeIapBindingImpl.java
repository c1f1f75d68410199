/*
 * Fills LayoutTryFreeIapBinding from an inflated tree. A static table gives 14 view ids the slots
 * 1 through 14, mapBindings walks the tree into a 15-slot array with the root at slot 0, and the
 * private constructor casts every slot and passes it to the parent. No variables or observed
 * fields exist, so the dirty flag only records a pending pass, and executeBindings just resets it.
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

public class LayoutTryFreeIapBindingImpl extends LayoutTryFreeIapBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The root is not listed because mapBindings puts it in slot 0 using its binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutTop, 1);
    sViewsWithIds.put(R.id.tvTitleDetail, 2);
    sViewsWithIds.put(R.id.tvNumberUser, 3);
    sViewsWithIds.put(R.id.layoutTopAbTest, 4);
    sViewsWithIds.put(R.id.itemRiskFree, 5);
    sViewsWithIds.put(R.id.ivRickFree, 6);
    sViewsWithIds.put(R.id.layoutTextRick, 7);
    sViewsWithIds.put(R.id.itemZeroCost, 8);
    sViewsWithIds.put(R.id.ivZeroCost, 9);
    sViewsWithIds.put(R.id.layoutTextZero, 10);
    sViewsWithIds.put(R.id.itemVipMember, 11);
    sViewsWithIds.put(R.id.ivVipMember, 12);
    sViewsWithIds.put(R.id.layoutTextVip, 13);
    sViewsWithIds.put(R.id.tvDesYearTrialExplain, 14);
  }

  public LayoutTryFreeIapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the root slot plus 14 id slots. For example, tvDesYearTrialExplain maps to 14, so the
    // view with that id lands in bindings[14].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private LayoutTryFreeIapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor, not slot order. For example, ivRickFree maps to 6,
    // so bindings[6] is cast to AppCompatImageView and passed fifth. If a cast does not match the
    // view class in the layout, ClassCastException is thrown during construction.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    // Removes the marker tag that mapBindings relied on to identify the root.
    this.containerTryFreeIap.setTag(null);
    // Stores this binding on the root so that DataBindingUtil.getBinding(root) returns it.
    setRootTag(root);
    // Marks the binding dirty and requests the first pass, after all fields are assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag. Any nonzero value keeps hasPendingBindings true.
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
    // No variables are declared, so any id returns true and nothing is kept.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Without observed fields, no change can trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing under the lock keeps a concurrent invalidateAll from being dropped.
    // Clearing is all the pass does, since there are no expressions.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set. invalidateAll in the constructor body sets it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
