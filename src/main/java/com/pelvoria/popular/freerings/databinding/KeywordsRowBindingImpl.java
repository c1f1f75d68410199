/*
 * Turns the observable position of a KeywordItem into the look of textKey through
 * ContentBindingAdapters.bindKeywordBackground. A bitmask records what is stale. setItem sets 0x2,
 * a change to the position field sets 0x1, and invalidateAll resets the mask to 0x4; each path
 * then requests a rebind. executeBindings clears the mask under the lock and reads position
 * through the item again. It moves the listener to that field, unboxes the value, and passes it to
 * the adapter.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.BR;

import app.bindings.ContentBindingAdapters;

import model.KeywordItem;

public class KeywordsRowBindingImpl extends KeywordsRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The only view is the root, which mapBindings finds by tag, so no id map is needed.
        sViewsWithIds = null;
    }

    public KeywordsRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // Needs one slot, for the root text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)
                );
    }
    private KeywordsRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // 1 reserves a single observable registration slot; index 0 holds item.position.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        this.textKey.setTag(null);
        setRootTag(root);
        // Forces the first pass to call the adapter, even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask. 0x4 is enough because executeBindings tests all three bits
                // together.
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
        // Only variable id 8 is handled. Any other id returns false and changes nothing.
        if (8 == variableId) {
            setItem((KeywordItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable KeywordItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The lock keeps this update from racing with executeBindings clearing the mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemPosition((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemPosition(androidx.databinding.ObservableField<java.lang.Integer> ItemPosition, int fieldId) {
        // Only a whole-field notification (BR._all) marks the position dirty. Returning true makes
        // the base class request a rebind.
        if (fieldId == BR._all) {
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
            // The mask is copied and zeroed in one locked step, so bits set during this pass cause
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemPositionGet = 0;
        KeywordItem item = mItem;
        androidx.databinding.ObservableField<java.lang.Integer> itemPosition = null;
        java.lang.Integer itemPositionGet1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.position
                    itemPosition = item.getPosition();
                }
                // This call also runs for null. It moves the listener from the old item's field to
                // the new one, or removes it.
                updateRegistration(0, itemPosition);


                if (itemPosition != null) {
                    // read item.position.get()
                    itemPositionGet1 = itemPosition.get();
                }
            // safeUnbox turns a null Integer into 0. For example, a null item, null field or null
            // value all give position 0.
            itemPositionGet = androidx.databinding.ViewDataBinding.safeUnbox(itemPositionGet1);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs on any dirty bit, so the adapter is also called for position 0 when no
            // item is present.
            ContentBindingAdapters.bindKeywordBackground(this.textKey, itemPositionGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.position
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
