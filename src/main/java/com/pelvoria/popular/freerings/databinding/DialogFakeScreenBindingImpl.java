/*
 * Concrete binding for dialog_fake_screen. A static table maps view ids to slots, mapBindings
 * fills a 17-slot array from the root view, and the constructor hands those slots to
 * DialogFakeScreenBinding's fields in the order its constructor expects. The layout binds no
 * expressions and observes no fields, so the dirty-flag cycle only records that an initial pass is
 * pending, and executeBindings merely clears it.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public class DialogFakeScreenBindingImpl extends DialogFakeScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are slot indices in the array mapBindings returns.
        // Slot 0 is the root and slots 1 to 16 are the listed views; for example, R.id.btnClose
        // lands in slot 16, which the constructor passes as btnClose.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131427734, 1);
        sViewsWithIds.put(2131427910, 2);
        sViewsWithIds.put(2131427796, 3);
        sViewsWithIds.put(2131427909, 4);
        sViewsWithIds.put(2131427798, 5);
        sViewsWithIds.put(2131427601, 6);
        sViewsWithIds.put(2131428517, 7);
        sViewsWithIds.put(2131428498, 8);
        sViewsWithIds.put(2131427799, 9);
        sViewsWithIds.put(2131427602, 10);
        sViewsWithIds.put(2131428519, 11);
        sViewsWithIds.put(2131428518, 12);
        sViewsWithIds.put(2131427800, 13);
        sViewsWithIds.put(2131428510, 14);
        sViewsWithIds.put(2131428509, 15);
        sViewsWithIds.put(R.id.btnClose, 16);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogFakeScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the root plus the sixteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogFakeScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing in this layout is observed. Each cast must agree with
        // the view type at the slot its id was mapped to; a mismatch throws ClassCastException
        // during construction.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried for mapBindings. setRootTag then stores this binding on
        // the root so a later bind call can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the initial pass as pending, so the first rebind runs even though no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR, because 0x1 is the only flag this binding has.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock the writers use, so a change made on another
            // thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id without storing the value.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the pending flag, which makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
