/*
 * Binds the category screen's views to a CategoryViewModel and two CategoryAdapter instances.
 * Setters and observed changes record what changed as bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object's lock, re-reads only the
 * view-model values whose bits are set, and pushes them and the adapters into two RecyclerViews
 * and a progress bar. The two category lists are watched as LiveData and the loading flag as an
 * ObservableBoolean; their changes return through onFieldChange. Every mask tested in
 * executeBindings includes bit 0x40, so invalidateAll refreshes every view at once.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvoria.popular.freerings.R;

import app.bindings.ChristmasBindingAdapters;
import app.bindings.ContentBindingAdapters;

public class FragmentCategoryBindingImpl extends FragmentCategoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression take the slots after the bound views:
        // tvTitleTop gets slot 4 and tvTitle gets slot 5 of the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitleTop, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
    }
    /**
     * Starts as -1, with every bit set, so the binding counts as pending from the start; the
     * constructor's invalidateAll then narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;

    public FragmentCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: four views located by their binding tags plus the two id-only text views
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields: slot 0 is listCategories, slot 1 is
        // listCategoriesTop and slot 2 is loading, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.nestedScrollView.setTag(null);
        this.progressBarLoading.setTag(null);
        this.rvCategory.setTag(null);
        this.rvDiscoverContent.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if no variable is ever set;
        // with no view model, both lists are bound as null and the visibility value is true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        if (5 == variableId) {
            setCategoryAdapterTop((com.pelvoria.popular.freerings.ui.adapter.CategoryAdapter) variable);
        }
        else if (11 == variableId) {
            setVm((com.pelvoria.popular.freerings.ui.category.CategoryViewModel) variable);
        }
        else if (4 == variableId) {
            setCategoryAdapter((com.pelvoria.popular.freerings.ui.adapter.CategoryAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryAdapterTop(@Nullable com.pelvoria.popular.freerings.ui.adapter.CategoryAdapter CategoryAdapterTop) {
        this.mCategoryAdapterTop = CategoryAdapterTop;
        synchronized(this) {
            // Bit 0x8 only re-runs setAdapter on rvDiscoverContent; no list is re-read.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.pelvoria.popular.freerings.ui.category.CategoryViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is part of all three masks that read the view model, so a new vm refreshes
            // both lists and the loading flag and moves each observer onto the new vm's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setCategoryAdapter(@Nullable com.pelvoria.popular.freerings.ui.adapter.CategoryAdapter CategoryAdapter) {
        this.mCategoryAdapter = CategoryAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmListCategories((androidx.lifecycle.MutableLiveData<java.util.List<com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category>>) object, fieldId);
            case 1 :
                return onChangeVmListCategoriesTop((androidx.lifecycle.MutableLiveData<java.util.List<com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category>>) object, fieldId);
            case 2 :
                return onChangeVmLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmListCategories(androidx.lifecycle.MutableLiveData<java.util.List<com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category>> VmListCategories, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the list dirty; any other id causes
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmListCategoriesTop(androidx.lifecycle.MutableLiveData<java.util.List<com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category>> VmListCategoriesTop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoading(androidx.databinding.ObservableBoolean VmLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a bit that a setter sets after
        // this block stays in mDirtyFlags for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelvoria.popular.freerings.ui.adapter.CategoryAdapter categoryAdapterTop = mCategoryAdapterTop;
        androidx.lifecycle.MutableLiveData<java.util.List<com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category>> vmListCategories = null;
        com.pelvoria.popular.freerings.ui.category.CategoryViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.util.List<com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category>> vmListCategoriesTop = null;
        com.pelvoria.popular.freerings.ui.adapter.CategoryAdapter categoryAdapter = mCategoryAdapter;
        java.util.List<com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category> vmListCategoriesGetValue = null;
        androidx.databinding.ObservableBoolean vmLoading = null;
        boolean vmLoadingGet = false;
        java.util.List<com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category> vmListCategoriesTopGetValue = null;

        // 0x57 is 0x40, 0x10, 0x4, 0x2 and 0x1 combined: only a full invalidate, a new vm or a
        // change in one of its observed fields requires reading the view model.
        if ((dirtyFlags & 0x57L) != 0) {


            // 0x51 means invalidate, vm or listCategories. For example, a new value in
            // listCategories sets only 0x1, so only this block and bindCategoryList run, and the
            // top list and progress bar keep their last values.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (vm != null) {
                        // read vm.listCategories
                        vmListCategories = vm.getListCategories();
                    }
                    // Moves the slot-0 observer to the current LiveData; with a null vm the slot
                    // observes nothing and the list stays null.
                    updateLiveDataRegistration(0, vmListCategories);


                    if (vmListCategories != null) {
                        // read vm.listCategories.getValue()
                        vmListCategoriesGetValue = vmListCategories.getValue();
                    }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                    if (vm != null) {
                        // read vm.listCategoriesTop
                        vmListCategoriesTop = vm.getListCategoriesTop();
                    }
                    updateLiveDataRegistration(1, vmListCategoriesTop);


                    if (vmListCategoriesTop != null) {
                        // read vm.listCategoriesTop.getValue()
                        vmListCategoriesTopGetValue = vmListCategoriesTop.getValue();
                    }
            }
            if ((dirtyFlags & 0x54L) != 0) {

                    if (vm != null) {
                        // read vm.loading
                        vmLoading = vm.isLoading();
                    }
                    updateRegistration(2, vmLoading);


                    // The value passed on is the negation of loading.get(). Loading true gives
                    // false and loading false gives true. A missing vm or loading field leaves
                    // false, which becomes true.
                    if (vmLoading != null) {
                        // read vm.loading.get()
                        vmLoadingGet = vmLoading.get();
                    }


                    // read !vm.loading.get()
                    vmLoadingGet = !vmLoadingGet;
            }
        }
        if ((dirtyFlags & 0x54L) != 0) {

            ChristmasBindingAdapters.bindVisibility(this.progressBarLoading, vmLoadingGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // On a full invalidate both 0x60 and 0x51 match, and this pass attaches the adapter
            // before bindCategoryList receives the list.
            this.rvCategory.setAdapter(categoryAdapter);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            ContentBindingAdapters.bindCategoryList(this.rvCategory, vmListCategoriesGetValue);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // rvDiscoverContent pairs categoryAdapterTop with the top list, while rvCategory pairs
            // categoryAdapter with the main list.
            this.rvDiscoverContent.setAdapter(categoryAdapterTop);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            ContentBindingAdapters.bindCategoryTopList(this.rvDiscoverContent, vmListCategoriesTopGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.listCategories
        flag 1 (0x2L): vm.listCategoriesTop
        flag 2 (0x4L): vm.loading
        flag 3 (0x8L): categoryAdapterTop
        flag 4 (0x10L): vm
        flag 5 (0x20L): categoryAdapter
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
