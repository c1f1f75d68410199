/*
 * Binds the detail screen layout to a DetailViewModel and a DetailItemModel. It shows the view
 * model's ring name, wires seven clickable views to one OnClickCallback each, and embeds an
 * included layout_ads binding. Setters record a bit in mDirtyFlags and request a rebind;
 * executeBindings later snapshots and clears those bits under the lock and updates only the views
 * that depend on them. Each click callback reports its numeric source id to
 * _internalCallbackOnClick, which reads the current mVm or mItemModel at click time and forwards
 * the click only if that object is non-null. The included ads binding follows this binding's
 * invalidation, pending checks, lifecycle owner and execution.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelvoria.popular.freerings.BR;
import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.ui.detail.DetailViewModel;

import k6.OnClickCallback;
import model.DetailItemModel;

public class FragmentDetailBindingSmallImpl extends FragmentDetailBinding implements OnClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 25 matches the slot count passed to mapBindings. The include registered on slot 0, the
        // root, places the layout_ads binding into slot 9 of the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"layout_ads"},
            new int[] {9},
            new int[] {R.layout.layout_ads});
        // Ids map to slots 10 to 24. Slots 0 to 8 are the views whose tags the constructor clears
        // below, and slot 9 holds the included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131428544, 10);
        sViewsWithIds.put(2131427885, 11);
        sViewsWithIds.put(2131428218, 12);
        sViewsWithIds.put(2131428405, 13);
        sViewsWithIds.put(2131428403, 14);
        sViewsWithIds.put(2131427859, 15);
        sViewsWithIds.put(2131427802, 16);
        sViewsWithIds.put(2131427596, 17);
        sViewsWithIds.put(2131427866, 18);
        sViewsWithIds.put(2131427783, 19);
        sViewsWithIds.put(2131427870, 20);
        sViewsWithIds.put(2131427790, 21);
        sViewsWithIds.put(2131427791, 22);
        sViewsWithIds.put(2131427860, 23);
        sViewsWithIds.put(2131428378, 24);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentDetailBindingSmallImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy once and returns all 25 slots for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentDetailBindingSmallImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, used for the included ads binding in onFieldChange. The ninth
        // view argument is null, so that field of FragmentDetailBinding holds no view in this
        // binding, and code reading it must handle null.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (LayoutAdsBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            );
        this.btnPlayPause.setTag(null);
        this.detailContainer.setTag(null);
        this.iconBack.setTag(null);
        this.imgReport.setTag(null);
        // Makes this binding the container of layoutAds, so a rebind requested by the ads binding
        // is handled through this one.
        setContainedBinding(this.layoutAds);
        this.layoutIconFavorite.setTag(null);
        this.layoutIconShareApp.setTag(null);
        this.textDownload.setTag(null);
        this.textFavorite.setTag(null);
        this.txtNameRingtone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickCallback(this, 6);
        mCallback4 = new OnClickCallback(this, 4);
        mCallback2 = new OnClickCallback(this, 2);
        mCallback7 = new OnClickCallback(this, 7);
        mCallback5 = new OnClickCallback(this, 5);
        mCallback3 = new OnClickCallback(this, 3);
        mCallback1 = new OnClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh flag. executeBindings tests it alone to attach the click
                // listeners, and within mask 0xc to set the ring name. Assignment replaces any
                // earlier bits, since a full pass covers them.
                mDirtyFlags = 0x8L;
        }
        // Invalidating the included binding too keeps the ads layout in step with a full rebind of
        // this screen.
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
        // Pending work in the included binding counts as pending here, so a caller waiting on
        // hasPendingBindings also waits for the ads layout.
        if (layoutAds.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 routes to setItemModel and id 9 to setVm; any other id returns false. The cast
        // throws ClassCastException if the value has the wrong type.
        if (7 == variableId) {
            setItemModel((DetailItemModel) variable);
        }
        else if (9 == variableId) {
            setVm((DetailViewModel) variable);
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
            // Case 3 of _internalCallbackOnClick reads mItemModel when the click happens, so a new
            // model applies to the next play/pause click without rebinding its listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable DetailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Example: setVm sets 0x4. Since 0x4 & 0xc is non-zero, the ring name is reread; since
            // 0x4 & 0x8 is zero, the listeners are not reattached.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the lifecycle owner lets the included layout observe LiveData with the same
        // owner as this screen.
        layoutAds.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // fresh bits and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmRingName = null;
        // mVm is read once into a local, so the whole pass uses one view model even if setVm runs
        // concurrently.
        DetailViewModel vm = mVm;

        if ((dirtyFlags & 0xcL) != 0) {
                // A null view model leaves vmRingName null, and the title then shows empty text.
                if (vm != null) {
                    // read vm.ringName
                    vmRingName = vm.getRingName();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full invalidation. The callbacks are fixed objects that look up the
            // current mVm or mItemModel on each click, so they never need rebinding after a
            // setter.
            this.btnPlayPause.setOnClickListener(mCallback3);
            this.iconBack.setOnClickListener(mCallback1);
            this.imgReport.setOnClickListener(mCallback2);
            this.layoutIconFavorite.setOnClickListener(mCallback4);
            this.layoutIconShareApp.setOnClickListener(mCallback5);
            this.textDownload.setOnClickListener(mCallback7);
            this.textFavorite.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNameRingtone, vmRingName);
            this.txtNameRingtone.setText(vmRingName);
        }
        // The included binding is executed last, after this layout's own views, on every pass.
        executeBindingsOn(layoutAds);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor: 1 back, 2 report, 3 play/pause, 4 favorite layout,
        // 5 share, 6 favorite text, 7 download. Each case does nothing when its target is null,
        // and an unknown id falls through with no action.
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                DetailViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                // vm.onSettingRingClick(5)
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // The favorite text and the favorite layout both pass 5 to onSettingRingClick,
                    // while the download text passes 4.
                    vm.onSettingRingClick(5);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                DetailViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                // vm.onSettingRingClick(5)
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.onSettingRingClick(5);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                DetailViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                // vm.onClickReport()
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.onClickReport();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                DetailViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                // vm.onSettingRingClick(4)
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.onSettingRingClick(4);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                DetailViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                // vm.onClickShareApp()
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.onClickShareApp();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                boolean itemModelJavaLangObjectNull = false;
                // itemModel
                DetailItemModel itemModel = mItemModel;
                // itemModel.onClickItem()
                itemModelJavaLangObjectNull = (itemModel) != (null);
                if (itemModelJavaLangObjectNull) {
                    itemModel.onClickItem();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                DetailViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                // vm.onClickBack()
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.onClickBack();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included ads binding, is observed; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAds((LayoutAdsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutAds(LayoutAdsBinding LayoutAds, int fieldId) {
        // Only a whole-object change (BR._all) is handled: it sets bit 0x1 and returns true, which
        // lets the base class schedule a rebind. A specific field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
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
