/*
 * Binds the policy fragment's layout. A static table assigns the included ads layout and the views
 * with ids to slots of a bindings array. The private constructor takes its views out of that
 * array, and executeBindings applies whatever is pending. Bits in mDirtyFlags record what must be
 * rebound, and every change to them is made while holding this instance's lock. invalidateAll sets
 * the startup bit and requestRebind schedules a pass, and each pass also runs the included ads
 * binding.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelvoria.popular.freerings.R;

import app.bindings.ChristmasBindingAdapters;

public class FragmentPolicyBindingImpl extends FragmentPolicyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count 7 is the number of slots mapBindings fills, 0 through 6. Slot 2 holds the
        // included ads binding, attached under the view in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_ads"},
            new int[] {2},
            new int[] {2131624080});
        // Each entry maps a view id to its slot. Slots 0 and 1 have no entry here; they are found
        // through their layout tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131428516, 3);
        sViewsWithIds.put(2131428238, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(2131428482, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView imageView;

    public FragmentPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed slot, id 0, which holds the included ads
        // binding that onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.pelvoria.popular.freerings.databinding.LayoutAdsBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Registering the included binding routes its change notices to onFieldChange with local
        // id 0.
        setContainedBinding(this.layoutAds);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set every bit, and it replaces them with the
        // single 0x4 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so bits set before the call are dropped
                // and only the startup bit remains.
                mDirtyFlags = 0x4L;
        }
        layoutAds.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding counts as well, so a caller waiting for no pending work also waits
        // for the ads layout.
        if (layoutAds.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted. Any other id returns false, which tells the caller this
        // layout has no such variable.
        if (11 == variableId) {
            setVm((com.pelvoria.popular.freerings.ui.policy.PolicyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelvoria.popular.freerings.ui.policy.PolicyViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so that LiveData inside the included binding follows the same
        // lifecycle.
        layoutAds.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAds((com.pelvoria.popular.freerings.databinding.LayoutAdsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutAds(com.pelvoria.popular.freerings.databinding.LayoutAdsBinding LayoutAds, int fieldId) {
        // Field id 0 is the general change notice. Other ids return false and set no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes made during this pass set fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only invalidateAll sets 0x4, so this runs on the first pass and after each full
            // invalidation, always with the constant true.
            ChristmasBindingAdapters.bindChristmasResource(this.imageView, true);
        }
        // The included ads layout is executed after this layout's own bindings.
        executeBindingsOn(layoutAds);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutAds
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
