/*
 * Shows a MoreAppViewModel in a more-apps exit row: its image URL goes to
 * ChristmasBindingAdapters.bindMoreAppImage and its name goes to the title text. setVm stores the
 * view model and sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings copies and zeroes
 * the flags under the lock, then pushes both values when either bit is present. Values are read
 * once per pass, so later changes inside the view model show only after another setVm or
 * invalidateAll.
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

import app.bindings.ChristmasBindingAdapters;

public class MoreAppRowExitBindingImpl extends MoreAppRowExitBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No view is mapped by id alone, so all three slots are filled from binding tags.
    sViewsWithIds = null;
  }

  public MoreAppRowExitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MoreAppRowExitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is the icon and slot 0 the root layout, in the order the super constructor takes
    // rather than slot order.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.layoutRoot.setTag(null);
    this.iconMoreApp.setTag(null);
    this.titleMoreApp.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    if (BR.vm == variableId) {
      setVm((viewmodel.MoreAppViewModel) variable);
    }
    else {
      // Any id other than BR.vm is rejected with false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable viewmodel.MoreAppViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.vm);
    // requestRebind defers the view update, so several setter calls in a row lead to one
    // executeBindings.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    viewmodel.MoreAppViewModel vm = mVm;
    String vmImageUrl = null;
    String vmName = null;
    // With vm null, both views are still set, each with a null value, instead of being left as
    // they were.
    if ((dirtyFlags & 0x3L) != 0) {
      if (vm != null) {
        vmImageUrl = vm.getImageUrl();
        vmName = vm.getName();
      }
      ChristmasBindingAdapters.bindMoreAppImage(this.iconMoreApp, vmImageUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleMoreApp, vmName);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
  flag mapping end*/
}
