/*
 * Finds the eleven views of the personalize-age layout by id and places each in a slot of one
 * bindings array. It then passes them to the parent constructor in the parent's parameter order.
 * The root ConstraintLayout sits in slot 0 and is held privately. The binding has no variables, so
 * the dirty flag only records that the first pass is due. executeBindings clears the flag and
 * updates no view.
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

public class FragmentPersonalizeAgeBindingImpl extends FragmentPersonalizeAgeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts are mapped, so only the ids below are resolved.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 11 set here must match the indices cast in the private constructor.
    sViewsWithIds.put(R.id.bgIntroSplash, 1);
    sViewsWithIds.put(R.id.bgIntroSplashContinue, 2);
    sViewsWithIds.put(R.id.containerLayoutIntro, 3);
    sViewsWithIds.put(R.id.titleIntro, 4);
    sViewsWithIds.put(R.id.descIntro, 5);
    sViewsWithIds.put(R.id.btnIntroContinue, 6);
    sViewsWithIds.put(R.id.containerQuestionAge, 7);
    sViewsWithIds.put(R.id.recycleUserAge, 8);
    sViewsWithIds.put(R.id.btnApply, 9);
    sViewsWithIds.put(R.id.layoutNativeAds, 10);
    sViewsWithIds.put(R.id.nativeSplash, 11);
  }

  /**
   * Root view from slot 0, held here because the parent has no field for it.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentPersonalizeAgeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: the root plus the eleven mapped ids. Any slot number above 11 needs this count
    // raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentPersonalizeAgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the parent's parameter order. For example, btnApply is the third argument but
    // comes from slot 9, and titleIntro is last but comes from slot 4.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (android.widget.FrameLayout) bindings[10]
        , (android.view.View) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's lookup tag. setRootTag then records this binding on root, so a later
    // bind() on it returns this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the single flag, so plain assignment is enough.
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
    // Reports every id as set although nothing is stored, since this binding has no variables to
    // receive it.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the flags under the lock is the whole pass. With no variables, nothing
      // is written to views.
      mDirtyFlags = 0;
    }
  }

  /**
   * Every bit is set from the time the super constructor returns until invalidateAll sets the
   * value to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
