/*
 * Binds the exit-app dialog layout to typed view fields. A static table maps eight view ids to
 * slots 1 to 8 of the array that mapBindings fills, with slot 0 holding the root, and the
 * constructor casts those slots into the parent's view fields. One view model can be supplied
 * through setVariable or setVm. The mDirtyFlags field is guarded by synchronizing on this:
 * invalidateAll sets it and requests a rebind, hasPendingBindings tests it, and executeBindings
 * clears it.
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

public class DialogExitAppBindingImpl extends DialogExitAppBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers must match the casts in the private constructor. For example, btnNo is put at
    // 7, so bindings[7] is cast to AppCompatTextView and passed as the first view argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.tvShowNote, 2);
    sViewsWithIds.put(R.id.line1, 3);
    sViewsWithIds.put(R.id.recycleMoreApp, 4);
    sViewsWithIds.put(R.id.line2, 5);
    sViewsWithIds.put(R.id.btnYes, 6);
    sViewsWithIds.put(R.id.btnNo, 7);
    sViewsWithIds.put(R.id.gvMoreApp, 8);
  }

  public DialogExitAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 9 covers the root at index 0 plus the eight mapped ids at indexes 1 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DialogExitAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable objects are watched, which is why onFieldChange
    // returns false.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Group) bindings[8]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.containerRoot.setTag(null);
    // setRootTag records this binding on the root view passed in.
    setRootTag(root);
    // Sets flag 0, so hasPendingBindings reports true until the first executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    boolean variableSet = true;
    // A vm value of any other type fails the cast with ClassCastException. Any other id returns
    // false and nothing is stored.
    if (BR.vm == variableId) {
      setVm((com.pelvoria.popular.freerings.ui.dialog.exit.DialogExitAppViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.pelvoria.popular.freerings.ui.dialog.exit.DialogExitAppViewModel Vm) {
    // Only the reference is kept. executeBindings reads nothing from it, so no flag is raised
    // here.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and zeroed under the same lock that invalidateAll takes, so an invalidate
    // that races this pass is either consumed now or left pending. No view property is set, so a
    // pass only resets the flags.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * Every bit is set until the constructor body calls invalidateAll, which narrows the value to
   * 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
