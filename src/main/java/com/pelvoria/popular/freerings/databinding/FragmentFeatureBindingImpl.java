/*
 * Fills the feature binding from an eight-slot view array, including a nested item-menu binding
 * built from an include. On a rebind it sets the seasonal background on the scroll root and then
 * runs the nested binding's pending work. The constructor registers the nested binding as
 * contained, so the child's changes come back through onFieldChange with local id 0, which sets
 * dirty bit 0x1. invalidateAll sets bit 0x4, invalidates the child and schedules a rebind.
 * executeBindings applies the background only when 0x4 is set, but it executes the child on every
 * pass. Lifecycle owners are passed down to the child as well.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureViewModel;

import app.bindings.ChristmasBindingAdapters;

public class FragmentFeatureBindingImpl extends FragmentFeatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The view in slot 1 holds the include; the binding for layout_item_menu goes in slot 2,
        // which the constructor casts to LayoutItemMenuBinding.
        sIncludes.setIncludes(1, 
            new String[] {"layout_item_menu"},
            new int[] {2},
            new int[] {R.layout.layout_item_menu});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 hold the id-bearing views; slot 0 is the NestedScrollView root and slot 1
        // is the inner ConstraintLayout.
        sViewsWithIds.put(R.id.layout_top, 3);
        sViewsWithIds.put(R.id.icon_back_menu, 4);
        sViewsWithIds.put(R.id.layout_menu_email, 5);
        sViewsWithIds.put(R.id.title_contact_email, 6);
        sViewsWithIds.put(R.id.contact_email, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView1;

    public FragmentFeatureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFeatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the contained menu binding.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[7]
            , (AppCompatImageView) bindings[4]
            , (NestedScrollView) bindings[0]
            , (LayoutItemMenuBinding) bindings[2]
            , (LinearLayout) bindings[5]
            , (ConstraintLayout) bindings[3]
            , (AppCompatTextView) bindings[6]
            );
        this.idLayoutRoot.setTag(null);
        // Registers the child so that its changes reach onFieldChange with local field id 0.
        setContainedBinding(this.layoutItemMenu);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child too, so that it rebinds along with this layout.
        layoutItemMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the nested one still has unapplied flags.
        if (layoutItemMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the "vm" variable
        if (11 == variableId) {
            setVm((FeatureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable FeatureViewModel Vm) {
        // Stores the model for getVm; this method sets no dirty bit and requests no rebind.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner, so the nested binding uses the same lifecycle as this one.
        layoutItemMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutItemMenu((LayoutItemMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutItemMenu(LayoutItemMenuBinding LayoutItemMenu, int fieldId) {
        // Field id 0 means the whole child changed; any other property id is ignored, and the
        // method returns false.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x4 comes only from invalidateAll, so the background is applied once per full
        // invalidation, such as the one the constructor triggers.
        if ((dirtyFlags & 0x4L) != 0) {
            ChristmasBindingAdapters.bindChristmasBackground(this.idLayoutRoot, true);
        }
        // Runs the child's bindings on every pass, whichever bits were set.
        executeBindingsOn(layoutItemMenu);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutItemMenu
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
