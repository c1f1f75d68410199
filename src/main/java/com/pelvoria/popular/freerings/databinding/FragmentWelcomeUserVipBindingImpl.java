/*
 * Binds the VIP welcome layout's nine views into the superclass fields and applies one fixed
 * effect: a text gradient on tvVipClub. Construction maps views into slots, casts them, and calls
 * invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings later
 * takes and clears the flags under the object lock. It runs the gradient adapter only while that
 * bit is set, so the effect is applied again after each invalidateAll and skipped otherwise.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.bindings.ChristmasBindingAdapters;

public class FragmentWelcomeUserVipBindingImpl extends FragmentWelcomeUserVipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-mapped views fill slots 2 to 8. Slot 0 (the root) and slot 1 (tvVipClub) are found
        // through their binding tags instead.
        sViewsWithIds.put(2131428614, 2);
        sViewsWithIds.put(2131427822, 3);
        sViewsWithIds.put(2131428701, 4);
        sViewsWithIds.put(2131427668, 5);
        sViewsWithIds.put(2131428628, 6);
        sViewsWithIds.put(2131428553, 7);
        sViewsWithIds.put(2131427540, 8);
    }

    public FragmentWelcomeUserVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, tvVipClub and the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentWelcomeUserVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (DotsIndicator) bindings[5]
                , (AppCompatImageView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (ViewPager2) bindings[4]
        );
        // Both tagged views lose their binding tag here. setRootTag runs afterwards, so the root
        // keeps its reference to this binding.
        this.containerRoot.setTag(null);
        this.tvVipClub.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing inside the lock means a flag set by another thread after
            // this point is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the copy is 0x1; 0x1 & 0x1 is nonzero, so the gradient is
        // applied. On a later pass with no invalidation the copy is 0 and nothing runs. The
        // all-ones start value also passes this test.
        if ((dirtyFlags & 0x1L) != 0) {
            ChristmasBindingAdapters.bindTextGradient(this.tvVipClub, true);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
