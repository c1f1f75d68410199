/*
 * Fills LayoutMainIapBinding from an inflated tree. A static table maps 24 view ids to slots 1
 * through 24, and mapBindings walks the tree into a 25-slot array in which slot 0 holds the root.
 * The private constructor casts each slot to its view class and hands it to the parent in the
 * parent's parameter order. No variables or observed fields exist, so the dirty flag only marks
 * that a pass is pending, and executeBindings just clears it.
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

public class LayoutMainIapBindingImpl extends LayoutMainIapBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included sub-layout has its own binding, so no include table is needed.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot numbers here decide which array entry each view lands in; slot 0 is taken by the
    // root through its binding tag.
    sViewsWithIds.put(R.id.layoutTop, 1);
    sViewsWithIds.put(R.id.textTitle, 2);
    sViewsWithIds.put(R.id.textProPlan, 3);
    sViewsWithIds.put(R.id.viewContainerChoosePackVip, 4);
    sViewsWithIds.put(R.id.layoutPack, 5);
    sViewsWithIds.put(R.id.subWeek, 6);
    sViewsWithIds.put(R.id.txtPriceWeek, 7);
    sViewsWithIds.put(R.id.txtSubPriceWeek, 8);
    sViewsWithIds.put(R.id.subMonth, 9);
    sViewsWithIds.put(R.id.txtPriceMonth, 10);
    sViewsWithIds.put(R.id.txtSubPriceMonth, 11);
    sViewsWithIds.put(R.id.subYear, 12);
    sViewsWithIds.put(R.id.txtPriceYear, 13);
    sViewsWithIds.put(R.id.txtSubPriceYear, 14);
    sViewsWithIds.put(R.id.subYearSale, 15);
    sViewsWithIds.put(R.id.txtPriceYearSale, 16);
    sViewsWithIds.put(R.id.txtSubPriceYearSale, 17);
    sViewsWithIds.put(R.id.textSaveYearSale, 18);
    sViewsWithIds.put(R.id.subYearTrial, 19);
    sViewsWithIds.put(R.id.tvPriceYearTrial, 20);
    sViewsWithIds.put(R.id.tvSubDayYearTrial, 21);
    sViewsWithIds.put(R.id.tvFreeDayPack, 22);
    sViewsWithIds.put(R.id.tvExtraSession, 23);
    sViewsWithIds.put(R.id.gvYearTrial, 24);
  }

  public LayoutMainIapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 25 is the root slot plus 24 id slots. For example, tvExtraSession maps to 23, so the view
    // with that id is stored in bindings[23].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private LayoutMainIapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor, not slot order. For example, gvYearTrial maps to
    // 24, so bindings[24] is cast to Group and passed second, right after the root. If a cast
    // disagrees with the view class in the layout, construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Group) bindings[24]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        );
    // Drops the marker tag that let mapBindings recognise the root.
    this.containerMainIap.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding(root) returns it.
    setRootTag(root);
    // Runs last, after every field has been assigned, to mark the binding dirty and request a
    // pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag. Any nonzero value keeps hasPendingBindings true until
      // executeBindings clears it.
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it immediately.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // This reads under the same lock that invalidateAll and executeBindings use when they write.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so any variable id returns true and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags together under the lock keeps a concurrent invalidateAll from
    // being lost. With no expressions to evaluate, this is the whole pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set. invalidateAll in the constructor body narrows it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
