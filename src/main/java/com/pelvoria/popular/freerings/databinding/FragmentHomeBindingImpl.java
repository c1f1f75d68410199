/*
 * Drives the home screen's loading bar and ringtone list from a HomeViewModel and a
 * RingtoneAdapter. Setting either variable ORs in its dirty bit, notifies property listeners and
 * schedules a rebind. executeBindings then reads vm.isLoading() and keeps a listener registered on
 * that ObservableBoolean, so later changes set bit 0x1, and it passes the negated value to the
 * visibility adapter. The adapter is handed to the RecyclerView only when its own bit or the
 * full-invalidation bit is set. Every flag access happens under the instance lock, and
 * executeBindings snapshots and clears the flags before using them.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter;
import com.pelvoria.popular.freerings.ui.home.HomeViewModel;

import app.bindings.ChristmasBindingAdapters;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the button is found by id; slots 0 to 2 are tagged views whose tags the constructor
        // clears.
        sViewsWithIds.put(R.id.scrollToTop, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the observed vm.loading value.
        super(bindingComponent, root, 1
            , (ProgressBar) bindings[2]
            , (RecyclerView) bindings[1]
            , (FloatingActionButton) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBarLoading.setTag(null);
        this.recycleRingtoneHome.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 1 is the id of the "adapter" variable, 11 the id of "vm"
        if (1 == variableId) {
            setAdapter((RingtoneAdapter) variable);
        }
        else if (11 == variableId) {
            setVm((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable RingtoneAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x4 selects only the RecyclerView update, because 0x4 & 0xc is nonzero while 0x4
            // & 0xb is zero.
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that property id 1 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable HomeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 triggers the loading branch, since 0x2 & 0xb is nonzero, but not the adapter
            // branch, since 0x2 & 0xc is zero.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLoading(ObservableBoolean VmLoading, int fieldId) {
        // Field id 0 covers any change to the ObservableBoolean, including set calls; it marks
        // vm.loading dirty so that the next pass reads it again.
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
        HomeViewModel vm = mVm;
        RingtoneAdapter adapter = mAdapter;
        boolean viewVmLoadingGetViewModelNotIsLoading = false;
        ObservableBoolean vmLoading = null;

        // 0xb combines bits 0x8, 0x2 and 0x1: a full invalidation, a new vm, or a change inside
        // vm.loading.
        if ((dirtyFlags & 0xbL) != 0) {


                if (vm != null) {
                    // read vm.loading
                    vmLoading = vm.isLoading();
                }
                // Moves the field-0 listener to the current ObservableBoolean; with a null vm,
                // vmLoading stays null and the old listener is dropped.
                updateRegistration(0, vmLoading);


                if (vmLoading != null) {
                    // read vm.loading.get()
                    viewVmLoadingGetViewModelNotIsLoading = vmLoading.get();
                }
            // read !vm.loading.get()
            viewVmLoadingGetViewModelNotIsLoading = !viewVmLoadingGetViewModelNotIsLoading;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ChristmasBindingAdapters.bindVisibility(this.progressBarLoading, viewVmLoadingGetViewModelNotIsLoading);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs for bit 0x8 or bit 0x4; a null adapter is passed through unchanged.
            this.recycleRingtoneHome.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.loading
        flag 1 (0x2L): vm
        flag 2 (0x4L): adapter
        flag 3 (0x8L): null
    flag mapping end*/
}
