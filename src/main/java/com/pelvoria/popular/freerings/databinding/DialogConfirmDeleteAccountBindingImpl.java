/*
 * Concrete binding for the account-deletion dialog. It maps sixteen ids to slots 1 to 16 under the
 * root, then passes every slot to the parent constructor. The root itself, slot 0, becomes
 * layoutDetail. The layout has no bound expressions, so executeBindings only clears the single
 * dirty bit that invalidateAll sets. hasPendingBindings reports that bit until the next execution.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public class DialogConfirmDeleteAccountBindingImpl extends DialogConfirmDeleteAccountBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each id must appear once: SparseIntArray.put replaces an existing key, so a duplicate would
    // drop a slot and leave a null view in the bindings array.
    sViewsWithIds.put(2131428634, 1);
    sViewsWithIds.put(2131427550, 2);
    // This slot is keyed by the R.id constant instead of a literal; mapBindings only looks at the
    // integer value.
    sViewsWithIds.put(R.id.scrollView, 3);
    sViewsWithIds.put(2131428587, 4);
    sViewsWithIds.put(2131427587, 5);
    sViewsWithIds.put(2131427902, 6);
    sViewsWithIds.put(2131427562, 7);
    sViewsWithIds.put(2131427911, 8);
    sViewsWithIds.put(2131428567, 9);
    sViewsWithIds.put(2131427804, 10);
    sViewsWithIds.put(2131427932, 11);
    sViewsWithIds.put(2131428614, 12);
    sViewsWithIds.put(2131428548, 13);
    sViewsWithIds.put(2131428689, 14);
    sViewsWithIds.put(2131427551, 15);
    sViewsWithIds.put(2131428293, 16);
  }

  public DialogConfirmDeleteAccountBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 17 is root slot 0 plus the sixteen mapped slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private DialogConfirmDeleteAccountBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root, so layoutDetail and the root view are the same object.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[2]
        , (AppCompatTextView) bindings[15]
        , (AppCompatTextView) bindings[7]
        , (CheckBox) bindings[5]
        , (AppCompatImageView) bindings[10]
        , (ConstraintLayout) bindings[6]
        , (ConstraintLayout) bindings[0]
        , (ConstraintLayout) bindings[8]
        , (LinearLayout) bindings[11]
        , (ProgressBar) bindings[16]
        , (ScrollView) bindings[3]
        , (AppCompatTextView) bindings[13]
        , (AppCompatTextView) bindings[9]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[12]
        , (AppCompatTextView) bindings[1]
        , (View) bindings[14]
        );
    // The tag is cleared on layoutDetail because it is the root. setRootTag then attaches this
    // binding to that view.
    this.layoutDetail.setTag(null);
    setRootTag(root);
    // This marks the single dirty bit and requests a rebind, even though execution has nothing to
    // apply.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id without storing a value.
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
    // Only resets the flags, so hasPendingBindings turns false after the first pass.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
