/*
 * Shows a ringtone's name from its view model and forwards clicks on three views to that model.
 * The constructor maps fourteen view slots and builds one CallbackClickListener per clickable
 * view, each with a source id that comes back through _internalCallbackOnClick. It then requests a
 * full bind. Three dirty bits drive executeBindings: 0x1 when the observed name field changes, 0x2
 * when a new model is set, and 0x4 for a full invalidation. Each pass takes and clears the bits
 * under a lock, points the name observation at the current model, sets the text, and attaches
 * listeners only on a full invalidation.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

import callback.CallbackClickListener;

import viewmodel.RingtoneItemViewModel;

public class ItemRingtoneBindingImpl extends ItemRingtoneBinding implements CallbackClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 13 are found by view id; slots 0 to 4 hold the root, nameRing,
        // iconFavoriteStatus, iconDelete and layoutIconLeft.
        sViewsWithIds.put(R.id.rowRingtone, 5);
        sViewsWithIds.put(R.id.layoutInfoRow, 6);
        sViewsWithIds.put(R.id.layoutNamRing, 7);
        sViewsWithIds.put(R.id.iconVip, 8);
        sViewsWithIds.put(R.id.timeRingtone, 9);
        sViewsWithIds.put(R.id.layoutIconRight, 10);
        sViewsWithIds.put(R.id.iconListRingtoneStatus, 11);
        sViewsWithIds.put(R.id.progressBarTimeRingDetail, 12);
        sViewsWithIds.put(R.id.progressBarLoadingRingtone, 13);
    }
    /**
     * mCallback10 carries source id 2, mCallback11 id 3 and mCallback9 id 1; the number in a
     * field's name is not its source id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ItemRingtoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemRingtoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 watches the model's name ObservableField.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.skydoves.transformationlayout.TransformationLayout) bindings[0]
            );
        this.iconDelete.setTag(null);
        this.iconFavoriteStatus.setTag(null);
        this.layoutIconLeft.setTag(null);
        this.nameRing.setTag(null);
        this.transformationLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new CallbackClickListener(this, 2);
        mCallback11 = new CallbackClickListener(this, 3);
        mCallback9 = new CallbackClickListener(this, 1);
        // Invalidation comes after the listeners are created, because the first executeBindings
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this method sets bit 0x4, the one bit that makes executeBindings attach the
                // click listeners.
                mDirtyFlags = 0x4L;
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
        // Id 11 is the vm variable; other ids return false.
        if (11 == variableId) {
            setVm((RingtoneItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable RingtoneItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // ORing keeps any pending name or full-invalidation bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the name field registered by updateRegistration in executeBindings; any
        // other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmName(androidx.databinding.ObservableField<java.lang.String> Vm_Name, int fieldId) {
        // Only fieldId 0 marks the name dirty; returning true lets the base class request a
        // rebind.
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
            // Snapshot and clear in one locked step, so changes arriving mid-bind set new bits for
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmNameGet = null;
        RingtoneItemViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmName = null;

        // Mask 0x7 matches any of the three bits, so a new model, a changed name or a full
        // invalidation all re-read the name.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.Name
                    vmName = vm.getName();
                }
                // Moves the observation in local slot 0 to the current model's name field, so a
                // previously bound model's name no longer marks this row dirty; with a null model
                // nothing is observed.
                updateRegistration(0, vmName);


                if (vmName != null) {
                    // read vm.Name.get()
                    vmNameGet = vmName.get();
                }
        }
        // Example: setVm alone gives 0x2, and 0x2 & 0x4 is 0, so the listeners stay as they are;
        // they read mVm at click time, so they still reach the new model.
        if ((dirtyFlags & 0x4L) != 0) {

            this.iconDelete.setOnClickListener(mCallback10);
            this.iconFavoriteStatus.setOnClickListener(mCallback9);
            this.layoutIconLeft.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameRing, vmNameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        RingtoneItemViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // mVm is read once into a local, so one click uses one model throughout; with no model the
        // click is dropped.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            switch(sourceId) {
                case 1: {
                    vm.onFavoriteClick();
                    break;
                }
                case 2: {
                    vm.onDeleteClick();
                    break;
                }
                case 3: {
                    vm.onIconLeftClick();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.Name
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
