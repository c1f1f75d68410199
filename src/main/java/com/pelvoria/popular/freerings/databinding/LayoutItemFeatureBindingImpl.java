/*
 * Binds a layout whose root is a LinearLayout to the eleven child views its superclass exposes,
 * with no variables and no expressions to evaluate. The public constructor has mapBindings fill a
 * 12-slot array, and the private constructor casts the slots into the superclass fields and keeps
 * slot 0 as the root. It then marks itself dirty so that a rebind is requested. executeBindings
 * only clears that flag, because there is nothing to set on any view.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutItemFeatureBindingImpl extends LayoutItemFeatureBinding {

    /**
     * A null value means mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each key maps to a slot from 1 to 11 in the bindings array. Slot 0 is not in the table
        // and is read below as the root LinearLayout.
        sViewsWithIds.put(2131427949, 1);
        sViewsWithIds.put(2131427918, 2);
        sViewsWithIds.put(2131427472, 3);
        sViewsWithIds.put(2131427845, 4);
        sViewsWithIds.put(2131428558, 5);
        sViewsWithIds.put(2131427571, 6);
        sViewsWithIds.put(2131427973, 7);
        sViewsWithIds.put(2131427939, 8);
        sViewsWithIds.put(2131427818, 9);
        sViewsWithIds.put(2131428647, 10);
        sViewsWithIds.put(2131427804, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutItemFeatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 is slot 0 plus the 11 table entries. Adding a table entry means raising this
        // count, or the new slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutItemFeatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 means no observable fields are tracked, which is why onFieldChange always
        // returns false. The casts follow the order of the superclass parameters, not the slot
        // numbers: for example, bindings[3] goes to the first parameter.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // After this call the dirty value is 0x1L, so hasPendingBindings reports true until the
        // first executeBindings runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass. Afterwards hasPendingBindings returns
            // false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
