/*
 * Keeps the icon and name views of a more-apps row in step with the bound App. Both setApp and
 * invalidateAll only set bits in mDirtyFlags and ask for a rebind. The later executeBindings call
 * takes and clears those bits under a lock. When either bit is set, it reads the image URL and
 * name from the App and pushes them through ChristmasBindingAdapters.bindMoreAppImage and
 * TextViewBindingAdapter.setText. No observable field is tracked, so only a new App or a full
 * invalidation refreshes the views.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

import app.bindings.ChristmasBindingAdapters;

public class ItemMoreappSettingBindingImpl extends ItemMoreappSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 3 to 8 of the bindings array; slots 0 to 2 are the root, iconApp
        // and nameMoreApp, which are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutItemMoreApp, 3);
        sViewsWithIds.put(R.id.tvAd, 4);
        sViewsWithIds.put(R.id.desMoreApp, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.tvInstall, 7);
        sViewsWithIds.put(R.id.iconInfo, 8);
    }

    public ItemMoreappSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills 9 slots, numbered 0 to 8, which the private constructor
        // then casts into the view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemMoreappSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because the App is read as a plain object rather than observed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            );
        this.containerRoot.setTag(null);
        this.iconApp.setTag(null);
        this.nameMoreApp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone is enough, because executeBindings tests
                // the mask 0x3 and then re-reads both values.
                mDirtyFlags = 0x2L;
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
        // Id 3 is the app variable; any other id is reported as not set by returning false, and a
        // value of the wrong type fails the cast.
        if (3 == variableId) {
            setApp((com.pelvoria.popular.freerings.data.model.AppResponse.App) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApp(@Nullable com.pelvoria.popular.freerings.data.model.AppResponse.App Apk) {
        this.mApp = Apk;
        synchronized(this) {
            // ORing in bit 0x1 keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setApp that lands while
            // views are being bound sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelvoria.popular.freerings.data.model.AppResponse.App Apk = mApp;
        java.lang.String AppUrlImg = null;
        java.lang.String AppName = null;

        // Example: after setApp alone, dirtyFlags is 0x1, and 0x1 & 0x3 is 0x1, so both values are
        // read and applied.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null App leaves both strings null, and the adapters below still receive those
                // nulls.
                if (Apk != null) {
                    // read Apk.urlImg
                    AppUrlImg = Apk.getUrlImg();
                    // read Apk.name
                    AppName = Apk.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ChristmasBindingAdapters.bindMoreAppImage(this.iconApp, AppUrlImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameMoreApp, AppName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): app
        flag 1 (0x2L): null
    flag mapping end*/
}
