/*
 * Concrete binding for the info-account layout. It locates each view by its slot in one bindings
 * array and hands them to the abstract parent's constructor in the parent's parameter order. A
 * table from view id to slot drives the lookup, and slot 0 holds the root ConstraintLayout. A
 * dirty-flag field, guarded by synchronizing on this, records whether a binding pass is pending.
 * invalidateAll sets the flag and executeBindings clears it. No view receives a value from the
 * view model.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.BR;
import com.pelvoria.popular.freerings.R;

public class FragmentInfoAccountBindingImpl extends FragmentInfoAccountBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts are mapped, so mapBindings resolves only the ids listed below.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 19 set here must match the indices cast in the private constructor.
    sViewsWithIds.put(R.id.iconBackMenu, 1);
    sViewsWithIds.put(R.id.imageAccount, 2);
    sViewsWithIds.put(R.id.tvName, 3);
    sViewsWithIds.put(R.id.tvEmail, 4);
    sViewsWithIds.put(R.id.layoutInfoAccount, 5);
    sViewsWithIds.put(R.id.tvInfoPack, 6);
    sViewsWithIds.put(R.id.tvInfoPackValue, 7);
    sViewsWithIds.put(R.id.tvStartTimeRegister, 8);
    sViewsWithIds.put(R.id.tvTimeDateRegister, 9);
    sViewsWithIds.put(R.id.tvTimeDateRegisterValue, 10);
    sViewsWithIds.put(R.id.tvTime, 11);
    sViewsWithIds.put(R.id.tvTimeEnd, 12);
    sViewsWithIds.put(R.id.tvTimeEndValue, 13);
    sViewsWithIds.put(R.id.lineThree, 14);
    sViewsWithIds.put(R.id.tvOrderId, 15);
    sViewsWithIds.put(R.id.tvOrderIdValue, 16);
    sViewsWithIds.put(R.id.btnLogout, 17);
    sViewsWithIds.put(R.id.btnDeleteData, 18);
    sViewsWithIds.put(R.id.btnDeleteAccount, 19);
  }

  /**
   * Root view from slot 0, kept here because the parent exposes no field for it.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentInfoAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is the array size: the root in slot 0 plus the 19 mapped ids. A new id given slot 20
    // would not fit unless this count is raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private FragmentInfoAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast in the parent's parameter order, not slot order. For example,
    // btnDeleteAccount is the first argument but comes from slot 19, and tvName comes from slot 3.
    // Passing 0 local fields means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.view.View) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the root carried for lookup. setRootTag then records this binding on root, so
    // a later bind() on the same view returns this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment is enough because 0x1 is the only flag this binding uses.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value counts as pending, including the all-ones initial value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.vm is accepted. Any other id makes the method return false.
    if (BR.vm == variableId) {
      setVm((com.pelvoria.popular.freerings.ui.infoaccount.InfoAccountViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.pelvoria.popular.freerings.ui.infoaccount.InfoAccountViewModel Vm) {
    // Stores the model without setting a flag or requesting a rebind, so calling this alone never
    // triggers executeBindings.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing under the lock means a flag set after this point starts a new pass.
      // The pass does nothing else with the flags.
      mDirtyFlags = 0;
    }
  }

  /**
   * This initializer runs after the super constructor returns, so every bit is set briefly until
   * invalidateAll in the constructor narrows the value to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
