/*
 * Keeps the search screen's keyword list, two loading indicators and root background in step with
 * a SearchViewModel and a KeywordsAdapter. Six dirty bits track three observed values, the two
 * variables and a full invalidation. Setters and change callbacks OR bits in under a lock, and
 * executeBindings takes a snapshot and recomputes only the expressions whose masks overlap it.
 * Each pass re-registers observers on the isLoading, isShowLoadingSuggestSearch and
 * listKeywordSearch objects of the current view model, so swapping the view model moves
 * observation to the new objects.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvoria.popular.freerings.BR;
import com.pelvoria.popular.freerings.R;

import app.bindings.ContentBindingAdapters;
import app.bindings.ChristmasBindingAdapters;

public class FragmentSearchBindingImpl extends FragmentSearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Keys are R.id values mapped to bindings slots 5 to 16; slots 0 to 4 are the tagged views
        // bound in this class.
        sViewsWithIds.put(R.id.layout_top, 5);
        sViewsWithIds.put(R.id.btnBackSearch, 6);
        sViewsWithIds.put(R.id.layout_search_view, 7);
        sViewsWithIds.put(R.id.buttonSearchTop, 8);
        sViewsWithIds.put(R.id.inputSearch, 9);
        sViewsWithIds.put(R.id.buttonClear, 10);
        sViewsWithIds.put(R.id.titleKeyword, 11);
        sViewsWithIds.put(R.id.listSearchRingtone, 12);
        sViewsWithIds.put(R.id.imgSearchEmpty, 13);
        sViewsWithIds.put(R.id.tv_empty_result, 14);
        sViewsWithIds.put(R.id.scrollToTop, 15);
        sViewsWithIds.put(R.id.layout_add_request, 16);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots cover indexes 0 through 16 used in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed locals: id 0 isLoading, 1 isShowLoadingSuggestSearch, 2 listKeywordSearch,
        // matching the onFieldChange cases and the updateRegistration ids.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.pelvoria.popular.freerings.ui.search.SearchView) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        this.drawerLayout.setTag(null);
        // Slots 1 and 3 are kept as private fields because only this class binds them, one for the
        // background and one for visibility.
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.pbLoadingIndicator.setTag(null);
        this.rvContainerKeyWord.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask in executeBindings (0x2f, 0x29, 0x2a, 0x2c, 0x30,
                // 0x20), so a full invalidation recomputes every expression.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.pelvoria.popular.freerings.ui.search.SearchViewModel) variable);
        }
        else if (BR.adapterKeyword == variableId) {
            setAdapterKeyword((com.pelvoria.popular.freerings.ui.adapter.KeywordsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelvoria.popular.freerings.ui.search.SearchViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in masks 0x29, 0x2a and 0x2c, so a new vm re-reads all three observed
            // values but does not reset the adapter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapterKeyword(@Nullable com.pelvoria.popular.freerings.ui.adapter.KeywordsAdapter AdapterKeyword) {
        this.mAdapterKeyword = AdapterKeyword;
        synchronized(this) {
            // Bit 0x10 appears only in mask 0x30, so a new adapter re-runs only setAdapter.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.adapterKeyword);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration; any other id is ignored and reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmIsShowLoadingSuggestSearch((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmListKeywordSearch((androidx.lifecycle.MutableLiveData<java.util.List<com.pelvoria.popular.freerings.data.model.Keyword>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsLoading(androidx.databinding.ObservableBoolean VmIsLoading, int fieldId) {
        // Only whole-object notifications (BR._all) mark the bit; returning true tells the base
        // class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowLoadingSuggestSearch(androidx.databinding.ObservableBoolean VmIsShowLoadingSuggestSearch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmListKeywordSearch(androidx.lifecycle.MutableLiveData<java.util.List<com.pelvoria.popular.freerings.data.model.Keyword>> VmListKeywordSearch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Marks bit 0x4, which is in mask 0x2c, so the keyword list is read again on
                    // the next pass.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps flags set during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults, null and false, are what gets bound when vm or one of its observables is
        // null.
        java.util.List<com.pelvoria.popular.freerings.data.model.Keyword> vmListKeywordSearchGetValue = null;
        androidx.databinding.ObservableBoolean vmIsLoading = null;
        boolean vmIsShowLoadingSuggestSearchGet = false;
        com.pelvoria.popular.freerings.ui.search.SearchViewModel vm = mVm;
        androidx.databinding.ObservableBoolean vmIsShowLoadingSuggestSearch = null;
        boolean vmIsLoadingGet = false;
        com.pelvoria.popular.freerings.ui.adapter.KeywordsAdapter adapterKeyword = mAdapterKeyword;
        boolean vmIsLoadingGetBooleanTrue = false;
        boolean vmIsShowLoadingSuggestSearchGetBooleanTrue = false;
        androidx.lifecycle.LiveData<java.util.List<com.pelvoria.popular.freerings.data.model.Keyword>> vmListKeywordSearch = null;

        // 0x2f covers bits 0 to 3 plus 5; a change to the adapter alone (0x10) skips every view
        // model read.
        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {
                if (vm != null) {
                    // read vm.isLoading
                    vmIsLoading = vm.isLoading();
                }
                // Registration runs even when vmIsLoading is null, which replaces any observer
                // held on a previous view model's object; id 0 routes later changes to
                // onChangeVmIsLoading.
                updateRegistration(0, vmIsLoading);


                if (vmIsLoading != null) {
                    // read vm.isLoading.get()
                    vmIsLoadingGet = vmIsLoading.get();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                if (vm != null) {
                    // read vm.isShowLoadingSuggestSearch
                    vmIsShowLoadingSuggestSearch = vm.isShowLoadingSuggestSearch();
                }
                updateRegistration(1, vmIsShowLoadingSuggestSearch);


                if (vmIsShowLoadingSuggestSearch != null) {
                    // read vm.isShowLoadingSuggestSearch.get()
                    vmIsShowLoadingSuggestSearchGet = vmIsShowLoadingSuggestSearch.get();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                if (vm != null) {
                    // read vm.listKeywordSearch
                    vmListKeywordSearch = vm.getListKeywordSearch();
                }
                // LiveData uses its own registration call; id 2 routes its changes to
                // onChangeVmListKeywordSearch.
                updateLiveDataRegistration(2, vmListKeywordSearch);


                if (vmListKeywordSearch != null) {
                    // read vm.listKeywordSearch.getValue()
                    vmListKeywordSearchGetValue = vmListKeywordSearch.getValue();
                }
            }


            // Negates the value read above; for example, isLoading true yields false, and a null
            // vm yields true.
            if ((dirtyFlags & 0x29L) != 0) {

                    // read !vm.isLoading.get()
                    vmIsLoadingGetBooleanTrue = (vmIsLoadingGet) != (true);
                }
            if ((dirtyFlags & 0x2aL) != 0) {

                    // read !vm.isShowLoadingSuggestSearch.get()
                    vmIsShowLoadingSuggestSearchGetBooleanTrue = (vmIsShowLoadingSuggestSearchGet) != (true);
                }
        }
        // Only a full invalidation reaches this, so the background is applied once per
        // invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            ChristmasBindingAdapters.bindChristmasBackground(this.mboundView1, true);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // mboundView3 receives the negated isLoading value computed under the same 0x29 mask.
            ChristmasBindingAdapters.bindVisibility(this.mboundView3, vmIsLoadingGetBooleanTrue);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // pbLoadingIndicator receives the negated isShowLoadingSuggestSearch value from mask
            // 0x2a.
            ChristmasBindingAdapters.bindVisibility(this.pbLoadingIndicator, vmIsShowLoadingSuggestSearchGetBooleanTrue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // This runs before bindKeywords in the same pass, so on a full invalidation the
            // keyword list is bound after the adapter is attached.
            this.rvContainerKeyWord.setAdapter(adapterKeyword);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // The list passed may be null when vm, the LiveData or its current value is null.
            ContentBindingAdapters.bindKeywords(this.rvContainerKeyWord, vmListKeywordSearchGetValue);
        }
    }
// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isLoading
        flag 1 (0x2L): vm.isShowLoadingSuggestSearch
        flag 2 (0x4L): vm.listKeywordSearch
        flag 3 (0x8L): vm
        flag 4 (0x10L): adapterKeyword
        flag 5 (0x20L): null
    flag mapping end*/
}
