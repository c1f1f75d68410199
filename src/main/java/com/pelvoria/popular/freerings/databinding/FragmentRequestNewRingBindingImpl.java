/*
 * Binds the request-new-ring layout to a RequestNewRingViewModel. The constructor takes views from
 * the inflated root, creates five numbered CallbackClickListener instances and schedules a first
 * binding pass. Dirty flags, changed only while synchronized on this, record pending work.
 * executeBindings takes a snapshot of the flags, clears them and, on a full invalidation, attaches
 * the listeners and applies the background to the root. Clicks come back through
 * _internalCallbackOnClick, which reads mVm when the click happens, so a view model set later is
 * used without rebinding any listener.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvoria.popular.freerings.BR;

import callback.CallbackClickListener;

import app.bindings.ChristmasBindingAdapters;

/**
 * Implementing the Listener interface lets each CallbackClickListener be built with this and an id
 * from 1 to 5, which _internalCallbackOnClick switches on.
 */
public class FragmentRequestNewRingBindingImpl extends FragmentRequestNewRingBinding implements CallbackClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id key to a slot in the bindings array that mapBindings fills;
        // slots 6 to 10 are found by id and passed to the superclass as typed fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131428691, 6);
        sViewsWithIds.put(2131427805, 7);
        sViewsWithIds.put(2131427687, 8);
        sViewsWithIds.put(2131427686, 9);
        sViewsWithIds.put(2131427688, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public FragmentRequestNewRingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 11 slots, 0 through 10, so the count must be one more than
        // the highest slot index used in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRequestNewRingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; none are observed here, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[6]
            );
        // Clearing the tag on each bound view removes the marker that mapBindings used to find it.
        this.btnRequestNewRing.setTag(null);
        this.imgCheckNewRingtone.setTag(null);
        this.imgCheckUpdateRingtone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtNewRingtone.setTag(null);
        this.txtUpdateRingtone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new CallbackClickListener(this, 5);
        mCallback14 = new CallbackClickListener(this, 3);
        mCallback15 = new CallbackClickListener(this, 4);
        mCallback12 = new CallbackClickListener(this, 1);
        mCallback13 = new CallbackClickListener(this, 2);
        // Sets flag 0x2 so that the first executeBindings pass attaches the listeners and the
        // background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops a pending 0x1 vm flag; that is
                // harmless because executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all bits set, so this reports pending work from construction
            // until the first pass clears it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returning false for any other id tells the caller that this layout has no such variable.
        if (BR.vm == variableId) {
            setVm((com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 has no step in executeBindings, so a new vm only causes a notification and
            // an empty pass; the click handlers pick it up from mVm directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a flag set during the pass is kept for the
        // next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll, or the initial all-ones value, sets 0x2, so listeners and the
        // background are applied once per full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnRequestNewRing.setOnClickListener(mCallback16);
            this.imgCheckNewRingtone.setOnClickListener(mCallback12);
            this.imgCheckUpdateRingtone.setOnClickListener(mCallback14);
            ChristmasBindingAdapters.bindChristmasBackground(this.mboundView0, true);
            this.txtNewRingtone.setOnClickListener(mCallback13);
            this.txtUpdateRingtone.setOnClickListener(mCallback15);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mVm to a local once so the null check and the call use the same
        // reference; a click before any vm is set does nothing. For example, tapping
        // txtUpdateRingtone fires mCallback15 with id 4, which calls onClickCheckUpdate.
        switch(sourceId) {
            case 1: {
                com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onClickCheckNew();
                }
                break;
            }
            case 2: {
                com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onClickCheckNew();
                }
                break;
            }
            case 3: {
                com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onClickCheckUpdate();
                }
                break;
            }
            case 4: {
                com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onClickCheckUpdate();
                }
                break;
            }
            case 5: {
                com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onClickSubmit();
                }
                break;
            }
        }
    }
// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
