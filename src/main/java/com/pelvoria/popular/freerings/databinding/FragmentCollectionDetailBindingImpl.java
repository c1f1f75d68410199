/*
 * Binds the collection-detail screen's views to a CollectionDetailViewModel and forwards work to
 * an included ads layout binding. Each setter or observable change ORs a bit into mDirtyFlags and
 * asks for a rebind. executeBindings later takes a snapshot of those bits and pushes only the
 * affected values into the views. The view model's loading observable is registered under local
 * field 1, so its changes come back through onFieldChange as dirty bit 0x2. Invalidation, pending
 * checks, lifecycle owner and binding execution are all passed on to layoutAds, so the included
 * layout stays in step.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.bindings.ChristmasBindingAdapters;
import app.bindings.ContentBindingAdapters;

public class FragmentCollectionDetailBindingImpl extends FragmentCollectionDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills a nine-slot view array. Slot 0, the root, holds the "layout_ads"
        // include, which lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_ads"},
            new int[] {3},
            new int[] {2131624080});
        // Maps view ids to array slots 4 through 8. These slot numbers must match the bindings[]
        // indices cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131427655, 4);
        sViewsWithIds.put(2131427848, 5);
        sViewsWithIds.put(2131427599, 6);
        sViewsWithIds.put(2131428330, 7);
        sViewsWithIds.put(2131428342, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCollectionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once to fill the nine-slot array that the private constructor then
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCollectionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields: 0 is layoutAds and 1 is vm.loading,
        // matching the cases in onFieldChange. The casts must follow the base constructor's
        // parameter order.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.pelvoria.popular.freerings.databinding.LayoutAdsBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            );
        this.imgCollectionDetail.setTag(null);
        // Links the included binding to this one so that its bindings run as part of this
        // binding's passes.
        setContainedBinding(this.layoutAds);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressbar.setTag(null);
        setRootTag(root);
        // Queues the first full bind so the views get values even if setVm is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means rebind everything. It is part of both masks, 0xe and 0xc, used in
                // executeBindings, so a plain assignment is enough here rather than an OR.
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
        // Only id 11 is accepted. Any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        if (11 == variableId) {
            setVm((com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to take and clear flags, so
            // a change made during a bind is not lost.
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
            case 1 :
                return onChangeVmLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutAds(com.pelvoria.popular.freerings.databinding.LayoutAdsBinding LayoutAds, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other fieldId returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoading(androidx.databinding.ObservableBoolean VmLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        com.pelvoria.popular.freerings.data.model.ObjectCollection.Collection vmCurrCollection = null;
        com.pelvoria.popular.freerings.ui.collectiondetail.CollectionDetailViewModel vm = mVm;
        androidx.databinding.ObservableBoolean vmLoading = null;
        boolean vmLoadingBoolean0x1Boolean = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmLoadingBoolean0x2 = false;

        // Example: if only loading changed, dirtyFlags is 0x2. 0x2 & 0xe is nonzero, so this block
        // runs, but 0x2 & 0xc is 0, so the collection is not read and the image is left as it is.
        if ((dirtyFlags & 0xeL) != 0) {

                    if ((dirtyFlags & 0xcL) != 0) {
                        if (vm != null) {
                            // read vm.currCollection
                            vmCurrCollection = vm.getCurrCollection();
                        }
                    }
                if (vm != null) {
                    // read vm.loading
                    vmLoading = vm.isLoading();
                }
            // Re-registers field 1 to the current loading observable, so a swapped view model's
            // observable is watched. Passing null, when vm is null, drops the earlier
            // registration.
            updateRegistration(1, vmLoading);


                // A null vm leaves the value false, so the progress bar receives true.
                if (vmLoading != null) {
                    // read vm.loading.get()
                    vmLoadingBoolean0x1Boolean = vmLoading.get();
                }


                // read !vm.loading.get()
                androidxDatabindingViewDataBindingSafeUnboxVmLoadingBoolean0x2 = !vmLoadingBoolean0x1Boolean;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            ContentBindingAdapters.bindCollectionDetailImage(this.imgCollectionDetail, vmCurrCollection);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Passes the negation of loading: loading true passes false, and loading false passes
            // true.
            ChristmasBindingAdapters.bindVisibility(this.progressbar, androidxDatabindingViewDataBindingSafeUnboxVmLoadingBoolean0x2);
        }
        // Runs the included layout's pending bindings after this binding's own.
        executeBindingsOn(layoutAds);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutAds
        flag 1 (0x2L): vm.loading
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
