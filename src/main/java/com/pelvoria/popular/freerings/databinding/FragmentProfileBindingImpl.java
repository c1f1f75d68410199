/*
 * Fills the views and two included bindings of the profile layout, wires two click listeners, and
 * keeps a RecyclerView in step with the adapter and the view model's LiveData list of ringtones.
 * Setters and change handlers OR bits into mDirtyFlags under the instance lock and request a
 * rebind. executeBindings takes and clears those bits, applies only the steps whose masks they
 * hit, then runs both nested bindings. Clicks on the two texts return through
 * _internalCallbackOnClick with source ids 1 and 2, which pass a boolean to the view model.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.bindings.ContentBindingAdapters;
import callback.CallbackClickListener;

public class FragmentProfileBindingImpl extends FragmentProfileBinding implements CallbackClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 15 slots, 0 through 14. Slots 4 and 5 hold the nav header and item feature
        // bindings included under the root in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"nav_header_main", "layout_item_feature"},
            new int[] {4, 5},
            new int[] {2131624202, 2131624082});
        // These views are found by id. Slots 1 to 3 have no entry; they are found by their layout
        // tags, which the constructor clears below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131427937, 6);
        sViewsWithIds.put(2131427973, 7);
        sViewsWithIds.put(2131427820, 8);
        sViewsWithIds.put(2131428508, 9);
        sViewsWithIds.put(2131427987, 10);
        sViewsWithIds.put(2131427982, 11);
        sViewsWithIds.put(2131427983, 12);
        sViewsWithIds.put(2131427856, 13);
        sViewsWithIds.put(2131428640, 14);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 observed slots: 0 is the item feature binding, 1 is the view model's
        // ringtone LiveData and 2 is the nav header binding. These match the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.pelvoria.popular.freerings.databinding.LayoutItemFeatureBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (com.pelvoria.popular.freerings.databinding.NavHeaderMainBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // Contained bindings send their changes to onFieldChange and take part in invalidateAll
        // and hasPendingBindings.
        this.setContainedBinding(this.layoutItemFeature);
        this.mainLayoutProfile.setTag(null);
        this.setContainedBinding(this.navHeaderMain);
        this.recyclerViewProfile.setTag(null);
        this.textDownloaded.setTag(null);
        this.textFavorite.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new CallbackClickListener(this, 1);
        mCallback18 = new CallbackClickListener(this, 2);
        // This runs after both listeners exist, so the pass it requests can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet it lies in all three masks of executeBindings: 0x20 &
                // 0x2a, 0x20 & 0x30 and 0x20 & 0x20 are all nonzero. So the first pass reads the
                // list, sets the adapter and attaches the listeners.
                mDirtyFlags = 0x20L;
        }
        navHeaderMain.invalidateAll();
        layoutItemFeature.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Either nested binding having work also counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navHeaderMain.hasPendingBindings()) {
            return true;
        }
        if (layoutItemFeature.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 11 maps to the view model and id 1 to the adapter. Any other id returns
        // false.
        if (11 == variableId) {
            setVm((com.pelvoria.popular.freerings.ui.profile.ProfileViewModel) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.pelvoria.popular.freerings.ui.profile.ProfileViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is part of mask 0x2a, so a new view model makes the next pass fetch its list
            // again and move the LiveData observer to that list.
            mDirtyFlags |= 0x8L;
        }
        // This notifies property observers of this binding using the same id 11 that setVariable
        // accepts for the view model.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x10 is in mask 0x30 but not in 0x2a. So a new adapter is assigned to the
            // RecyclerView, but the list is not read again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        navHeaderMain.setLifecycleOwner(lifecycleOwner);
        layoutItemFeature.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id selects the handler. The cast in case 1 matches the LiveData that
        // executeBindings registers in slot 1.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutItemFeature((com.pelvoria.popular.freerings.databinding.LayoutItemFeatureBinding) object, fieldId);
            case 1 :
                return onChangeVmListRingtones((androidx.lifecycle.LiveData<java.util.List<com.pelvoria.popular.freerings.data.db.entity.Ringtone>>) object, fieldId);
            case 2 :
                return onChangeNavHeaderMain((com.pelvoria.popular.freerings.databinding.NavHeaderMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutItemFeature(com.pelvoria.popular.freerings.databinding.LayoutItemFeatureBinding LayoutItemFeature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmListRingtones(androidx.lifecycle.LiveData<java.util.List<com.pelvoria.popular.freerings.data.db.entity.Ringtone>> VmListRingtones, int fieldId) {
        // For LiveData, field id 0 means the value changed. It sets 0x2, which is in mask 0x2a, so
        // the next pass re-reads the list value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavHeaderMain(com.pelvoria.popular.freerings.databinding.NavHeaderMainBinding NavHeaderMain, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes made during the pass set bits for
            // the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelvoria.popular.freerings.ui.profile.ProfileViewModel vm = mVm;
        java.util.List<com.pelvoria.popular.freerings.data.db.entity.Ringtone> vmListRingtonesGetValue = null;
        com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter adapter = mAdapter;
        androidx.lifecycle.LiveData<java.util.List<com.pelvoria.popular.freerings.data.db.entity.Ringtone>> vmListRingtones = null;

        // 0x2a combines 0x2 (list value changed), 0x8 (view model replaced) and 0x20 (full
        // invalidation). For example, a setVm call leaves 0x8, and 0x8 & 0x2a is nonzero, so this
        // block runs.
        if ((dirtyFlags & 0x2aL) != 0) {

                if (vm != null) {
                    // read vm.listRingtones
                    vmListRingtones = vm.getListRingtones();
                }
                // This runs even when vmListRingtones is null, so slot 1's registration always
                // follows the current view model: a null value drops the old observer.
                updateLiveDataRegistration(1, vmListRingtones);

                // getValue can return null before the LiveData has a value. In that case null is
                // passed to bindProfileRingtones below.
                if (vmListRingtones != null) {
                    // read vm.listRingtones.getValue()
                    vmListRingtonesGetValue = vmListRingtones.getValue();
                }
        }
        // 0x30 is the adapter bit 0x10 plus the full invalidation bit 0x20.
        if ((dirtyFlags & 0x30L) != 0) {
            this.recyclerViewProfile.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            // This shares mask 0x2a with the read above, so the RecyclerView receives exactly the
            // value fetched in this pass, which may be null.
            ContentBindingAdapters.bindProfileRingtones(this.recyclerViewProfile, vmListRingtonesGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listeners are attached only on full invalidation. They are final fields, so one
            // attachment holds until the next invalidateAll.
            this.textDownloaded.setOnClickListener(mCallback17);
            this.textFavorite.setOnClickListener(mCallback18);
        }
        // Nested bindings run after this layout's own views are updated.
        executeBindingsOn(navHeaderMain);
        executeBindingsOn(layoutItemFeature);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.pelvoria.popular.freerings.ui.profile.ProfileViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull1 = false;
        // vm != null
        boolean vmJavaLangObjectNull2 = false;

        // vm is read into a local once, so a concurrent setVm cannot change it between the null
        // check and the call. Source 1 (textDownloaded) passes false and source 2 (textFavorite)
        // passes true. A null view model or any other source id does nothing.
        switch(sourceId) {
            case 2: {
                vmJavaLangObjectNull2 = (vm) != (null);
                if (vmJavaLangObjectNull2) {
                    vm.onClickDownloadOrFavorite(true);
                }
                break;
            }
            case 1: {
                vmJavaLangObjectNull1 = (vm) != (null);
                if (vmJavaLangObjectNull1) {
                    vm.onClickDownloadOrFavorite(false);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutItemFeature
        flag 1 (0x2L): vm.listRingtones
        flag 2 (0x4L): navHeaderMain
        flag 3 (0x8L): vm
        flag 4 (0x10L): adapter
        flag 5 (0x20L): null
    flag mapping end*/
}
