/*
 * Binds a more-apps row to a MoreAppViewModel, loading its image URL into the icon through
 * ImageBindingAdapters.setImage and its name into the title. The view model exposes both values as
 * ObservableFields, so executeBindings registers listeners on them under local ids 0 and 1. A
 * later change to either field arrives in onFieldChange, sets its dirty bit, and leads to a pass
 * that updates just the affected view. Replacing the whole view model, or invalidating, sets bits
 * that refresh both views.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.BR;

import r6.ImageBindingAdapters;
import viewmodel.MoreAppViewModel;

public class MoreAppRowMenuBindingImpl extends MoreAppRowMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table and no includes, mapBindings finds all three views through their
        // binding tags and places the root in slot 0.
        sViewsWithIds = null;
    }

    public MoreAppRowMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout, the icon and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MoreAppRowMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each ObservableField registered in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.iconMoreApp.setTag(null);
        this.layoutMoreApp.setTag(null);
        this.titleMoreApp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh flag. Both masks 0xd and 0xe include it, so the first
                // pass sets both image and title.
                mDirtyFlags = 0x8L;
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
        // Only id 9 is accepted; any other id returns false and is ignored.
        if (9 == variableId) {
            setVm((MoreAppViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MoreAppViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new view model refreshes icon and title and
            // re-registers both field observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmName = null;
        androidx.databinding.ObservableField<java.lang.String> vmImageUrl = null;
        MoreAppViewModel vm = mVm;
        java.lang.String vmImageUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmName1 = null;

        // 0xf means any bit is set. The inner masks then split the work: 0xd covers the image
        // field, the view model or a full refresh, and 0xe covers the name field, the view model
        // or a full refresh.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0) {
                        if (vm != null) {
                            // read vm.imageUrl
                            vmImageUrl = vm.getImageUrl();
                        }
                        // Called even when vmImageUrl is null, so switching to a view model
                        // without that field removes the listener from the previous field.
                        updateRegistration(0, vmImageUrl);
                        if (vmImageUrl != null) {
                            // read vm.imageUrl.get()
                            vmImageUrlGet = vmImageUrl.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        if (vm != null) {
                            // read vm.name
                            vmName1 = vm.getName();
                        }
                        // Registering under id 1 means a later name change calls onFieldChange
                        // with localFieldId 1, which sets bit 0x2.
                        updateRegistration(1, vmName1);
                        if (vmName1 != null) {
                            // read vm.name.get()
                            vmName = vmName1.get();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: a change to imageUrl sets 0x1. Since 0x1 & 0xd is non-zero, the image
            // reloads; since 0x1 & 0xe is zero, the title is left alone.
            ImageBindingAdapters.setImage(this.iconMoreApp, vmImageUrlGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null view model or null name field leaves vmName null when it is passed to the
            // adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleMoreApp, vmName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked casts rely on ids 0 and 1 being registered only for the two
                // ObservableFields.
                return onChangeVmImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmImageUrl(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        // ObservableField.set notifies with BR._all, so a new value takes this branch. Returning
        // true asks the base class to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.imageUrl
        flag 1 (0x2L): vm.name
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
