/*
 * Binds the detail screen's views to a DetailViewModel and a DetailItemModel, and routes six view
 * clicks back to them. The constructor unpacks the mapped view array into the base class fields
 * and creates one numbered CallbackClickListener per clickable view. It then forces a full bind
 * through invalidateAll. executeBindings attaches those listeners and the decorative image only on
 * a full rebind (bit 0x8), and refreshes the ring name when the view model changes. When a view is
 * clicked, _internalCallbackOnClick switches on the listener's number and calls the matching view
 * model or item model method, doing nothing if that model is null.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import model.DetailItemModel;

import callback.CallbackClickListener;

import app.bindings.ChristmasBindingAdapters;

public class FragmentDetailBindingImpl extends FragmentDetailBinding implements CallbackClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view array has 33 slots. The root, slot 0, holds the "layout_ads" include in slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(0, 
            new String[] {"layout_ads"},
            new int[] {9},
            new int[] {2131624080});
        // Maps view ids to slots 10 through 32, matching the bindings[] indices cast in the
        // private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131427805, 10);
        sViewsWithIds.put(2131427822, 11);
        sViewsWithIds.put(2131428701, 12);
        sViewsWithIds.put(2131427907, 13);
        sViewsWithIds.put(2131427845, 14);
        sViewsWithIds.put(2131428558, 15);
        sViewsWithIds.put(2131427899, 16);
        sViewsWithIds.put(2131427571, 17);
        sViewsWithIds.put(2131427815, 18);
        sViewsWithIds.put(2131427944, 19);
        sViewsWithIds.put(2131428294, 20);
        sViewsWithIds.put(2131428498, 21);
        sViewsWithIds.put(2131428496, 22);
        sViewsWithIds.put(2131427898, 23);
        sViewsWithIds.put(2131427825, 24);
        sViewsWithIds.put(2131427610, 25);
        sViewsWithIds.put(2131427912, 26);
        sViewsWithIds.put(2131427811, 27);
        sViewsWithIds.put(2131427916, 28);
        sViewsWithIds.put(2131427818, 29);
        sViewsWithIds.put(2131427819, 30);
        sViewsWithIds.put(2131427900, 31);
        sViewsWithIds.put(2131428472, 32);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    /**
     * Each mCallback field wraps one source id given at construction. The number in the field name
     * is not that id; the constructor's arguments decide which case of _internalCallbackOnClick
     * runs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public FragmentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one local observable field, slot 0 for layoutAds, is used, so onFieldChange handles
        // only case 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.pelvoria.popular.freerings.databinding.LayoutAdsBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ProgressBar) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[12]
            );
        this.btnPlayPause.setTag(null);
        this.detailContainer.setTag(null);
        this.imgReport.setTag(null);
        // Links the included binding to this one so that its bindings run as part of this
        // binding's passes.
        setContainedBinding(this.layoutAds);
        this.layoutIconFavorite.setTag(null);
        this.layoutIconShareApp.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.textDownload.setTag(null);
        this.textFavorite.setTag(null);
        this.txtNameRingtone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new CallbackClickListener(this, 5);
        // Listener source ids: mCallback19=1, mCallback20=2, mCallback21=3, mCallback22=4,
        // mCallback23=5, mCallback24=6. The ids must match the cases in _internalCallbackOnClick.
        mCallback21 = new CallbackClickListener(this, 3);
        mCallback19 = new CallbackClickListener(this, 1);
        mCallback20 = new CallbackClickListener(this, 2);
        mCallback24 = new CallbackClickListener(this, 6);
        mCallback22 = new CallbackClickListener(this, 4);
        // Queues the first full bind; without it the listeners would never be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit that both masks in executeBindings test, so an
                // assignment covers every binding.
                mDirtyFlags = 0x8L;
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
        // Own flags are checked first under the lock, then the included layout, so work queued
        // only in layoutAds still counts as pending.
        if (layoutAds.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 goes to setItemModel, id 11 goes to setVm, and any other id returns false.
        if (9 == variableId) {
            setItemModel((DetailItemModel) variable);
        }
        else if (11 == variableId) {
            setVm((com.pelvoria.popular.freerings.ui.detail.DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemModel(@Nullable DetailItemModel ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            // Sets bit 0x2. No binding in executeBindings tests that bit, so a new item model is
            // seen only when the play/pause click reads mItemModel.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.pelvoria.popular.freerings.ui.detail.DetailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is part of mask 0xc, so the next pass reads ringName again from the new view
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so that its own observers follow the same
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
        // Only fieldId 0 marks the binding dirty; any other fieldId returns false.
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
            // Flags are cleared while the snapshot is taken, so a change arriving mid-bind sets a
            // bit again and triggers another pass.
            mDirtyFlags = 0;
        }
        com.pelvoria.popular.freerings.ui.detail.DetailViewModel vm = mVm;
        String vmRingName = null;

        // Example: after setVm, dirtyFlags is 0x4 and 0x4 & 0xc is nonzero, so ringName is read; a
        // null vm leaves it null.
        if ((dirtyFlags & 0xcL) != 0) {



                if (vm != null) {
                    // read vm.ringName
                    vmRingName = vm.getRingName();
                }
        }
        // Runs only on a full rebind, so listeners are attached once after construction or on a
        // later invalidateAll, and not on every view model change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnPlayPause.setOnClickListener(mCallback20);
            this.imgReport.setOnClickListener(mCallback19);
            this.layoutIconFavorite.setOnClickListener(mCallback21);
            this.layoutIconShareApp.setOnClickListener(mCallback22);
            // Always passes true; no variable feeds this value.
            ChristmasBindingAdapters.bindChristmasResource(this.mboundView1, true);
            this.textDownload.setOnClickListener(mCallback24);
            this.textFavorite.setOnClickListener(mCallback23);
        }
        // Uses the same mask as the read above, so the text is written only when vmRingName was
        // actually read.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNameRingtone, vmRingName);
            this.txtNameRingtone.setText(vmRingName);
        }
        // Runs the included layout's pending bindings after this binding's own.
        executeBindingsOn(layoutAds);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case first copies the field into a local, so a setter running at the same time
        // cannot make it null between the check and the call. A null model means the click is
        // ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.pelvoria.popular.freerings.ui.detail.DetailViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // Source 1 is imgReport's listener.
                    vm.onClickReport();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // itemModel != null
                boolean itemModelJavaLangObjectNull = false;
                // itemModel
                DetailItemModel itemModel = mItemModel;



                itemModelJavaLangObjectNull = (itemModel) != (null);
                if (itemModelJavaLangObjectNull) {


                    // Source 2 is btnPlayPause's listener. This case reads mItemModel rather than
                    // mVm.
                    itemModel.onPlayPauseClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.pelvoria.popular.freerings.ui.detail.DetailViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // Source 3 is layoutIconFavorite's listener.
                    vm.onSettingRingClick(5);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.pelvoria.popular.freerings.ui.detail.DetailViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // Source 4 is layoutIconShareApp's listener.
                    vm.onClickShareApp();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.pelvoria.popular.freerings.ui.detail.DetailViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // Source 5 is textFavorite's listener, which passes the same argument as
                    // source 3.
                    vm.onSettingRingClick(5);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.pelvoria.popular.freerings.ui.detail.DetailViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // Source 6 is textDownload's listener, the only one that passes 4.
                    vm.onSettingRingClick(4);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutAds
        flag 1 (0x2L): itemModel
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
