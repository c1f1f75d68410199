/*
 * Binds the category detail layout to a CategoryDetailViewModel. The current category drives the
 * header image, the loading flag drives the progress bar, and on a full rebind the root view
 * receives bindChristmasBackground. setVm and changes to the observed loading flag set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock and
 * updates only the views whose bits are set.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvoria.popular.freerings.R;

import app.bindings.ChristmasBindingAdapters;
import app.bindings.ContentBindingAdapters;

public class FragmentCategoryDetailBindingImpl extends FragmentCategoryDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The five id-only views take slots 3 to 7; slots 0 to 2 hold the root, imgCategoryDetail
        // and progressbar.
        sViewsWithIds.put(R.id.detailContainer, 3);
        sViewsWithIds.put(R.id.imgBack, 4);
        sViewsWithIds.put(R.id.cateName, 5);
        sViewsWithIds.put(R.id.rvCateRingtone, 6);
        sViewsWithIds.put(R.id.scrollToTop, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * -1 marks everything as pending until the constructor's invalidateAll sets only 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentCategoryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCategoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, vm.loading, registered in slot 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            );
        this.imgCategoryDetail.setTag(null);
        // The root ConstraintLayout is kept only in this class, for the background call in
        // executeBindings.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 11 belongs to this layout; any other id returns false.
        if (11 == variableId) {
            setVm((com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is in both masks 0x7 and 0x6, so a new vm re-reads both loading and
            // currCate.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLoading(androidx.databinding.ObservableBoolean VmLoading, int fieldId) {
        // Only a whole-value change, fieldId 0, marks bit 0x1.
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
        com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailViewModel vm = mVm;
        androidx.databinding.ObservableBoolean vmLoading = null;
        com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category vmCurrCate = null;
        boolean vmLoadingGet = false;

        // 0x7 covers loading, vm and invalidate. For example, toggling loading sets only 0x1: this
        // block and the progressbar update run, the 0x6 blocks are skipped, and the image keeps
        // its last value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.loading
                    vmLoading = vm.isLoading();
                }
                updateRegistration(0, vmLoading);


                // With vm or loading absent the value stays false, and the negation below turns it
                // into true.
                if (vmLoading != null) {
                    // read vm.loading.get()
                    vmLoadingGet = vmLoading.get();
                }


                // read !vm.loading.get()
                vmLoadingGet = !vmLoadingGet;
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // currCate is read with a plain getter and never registered, so a later change to
                // it reaches the image only through setVm or invalidateAll.
                if (vm != null) {
                    // read vm.currCate
                    vmCurrCate = vm.getCurrCate();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ContentBindingAdapters.bindCategoryDetailImage(this.imgCategoryDetail, vmCurrCate);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only invalidateAll sets 0x4, so this call runs on the first bind and on later
            // invalidates, always with true.
            ChristmasBindingAdapters.bindChristmasBackground(this.mboundView0, true);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ChristmasBindingAdapters.bindVisibility(this.progressbar, vmLoadingGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.loading
        flag 1 (0x2L): vm
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
