/*
 * Concrete binding for the interstitial confirmation dialog. It maps five ids to slots 1 to 5 and
 * passes those to the parent. It keeps slot 0, the root ConstraintLayout, in its own field. No
 * expressions are bound, so the single dirty bit set by invalidateAll is just cleared by
 * executeBindings.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogConfirmRewardInterstitialBindingImpl extends DialogConfirmRewardInterstitialBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The slots run from 1 to 5 because slot 0 is taken by the root; mapBindings is sized 6 to
    // match.
    sViewsWithIds.put(2131427887, 1);
    sViewsWithIds.put(2131427759, 2);
    sViewsWithIds.put(2131427560, 3);
    sViewsWithIds.put(2131428544, 4);
    sViewsWithIds.put(2131428613, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogConfirmRewardInterstitialBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DialogConfirmRewardInterstitialBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The parent parameters are filled in declaration order, not slot order: for example, btnSkip
    // comes from slot 3 and ivHeader from slot 1.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        , (AppCompatImageView) bindings[1]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[5]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // The root tag is cleared after lookup, and setRootTag below links this binding to the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    // Reports success for any id while storing nothing.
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
    // Clearing the flags is the whole pass, so hasPendingBindings returns false afterwards.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
