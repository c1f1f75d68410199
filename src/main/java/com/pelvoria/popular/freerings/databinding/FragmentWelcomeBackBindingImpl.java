/*
 * Binds the welcome-back screen's views to typed fields, with no data variables, so its binding
 * work comes down to setting and clearing one dirty flag. The public constructor has mapBindings
 * collect seven views into an array. The private constructor casts each slot into the superclass
 * fields, and invalidateAll then schedules a first pass. executeBindings only resets the flag,
 * because no view receives bound values.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentWelcomeBackBindingImpl extends FragmentWelcomeBackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps view ids to binding slots 2 to 6. Slots 0 and 1 are not listed here, so mapBindings
        // fills them from the binding tags of the root and the frame layout.
        sViewsWithIds.put(2131428233, 2);
        sViewsWithIds.put(2131427532, 3);
        sViewsWithIds.put(2131427862, 4);
        sViewsWithIds.put(2131428510, 5);
        sViewsWithIds.put(2131427646, 6);
    }

    public FragmentWelcomeBackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold the root, the tagged frame layout and the five id-mapped views. The
        // slot indexes must match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentWelcomeBackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (AppCompatTextView) bindings[6]
                , (AppCompatImageView) bindings[4]
                , (FrameLayout) bindings[1]
                , (View) bindings[2]
                , (AppCompatTextView) bindings[5]
        );
        // containerWelcome comes from slot 0, the root, so clearing its tag has to come before
        // setRootTag. In the other order, the reference to this binding that setRootTag stores
        // would be erased.
        this.containerWelcome.setTag(null);
        this.layoutNativeAds.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding defines. Setting it replaces the all-ones
            // start value before the rebind is requested.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including the all-ones start value, so a binding that has
            // never executed reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag under the same lock that invalidateAll uses, so hasPendingBindings
            // turns false. There is nothing else to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
