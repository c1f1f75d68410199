/*
 * Fills the home category item views from one Ringtone: the whole object goes to
 * ContentBindingAdapters.bindCateImageHome for the image, and its name goes to the text view.
 * setCategoryItem stores the item, sets dirty bit 0x1, notifies property 6 and requests a rebind,
 * and invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock and
 * rebinds both views when either bit is set. titleCollection and backgroundDialog receive no
 * values here.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelvoria.popular.freerings.data.db.entity.Ringtone;

import app.bindings.ContentBindingAdapters;

public class ItemCategoryHomeBindingImpl extends ItemCategoryHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // backgroundDialog and titleCollection are found by id into slots 3 and 4. Slots 0 to 2
        // hold the root, image and name views, found through their binding tags.
        sViewsWithIds.put(2131427504, 3);
        sViewsWithIds.put(2131428503, 4);
    }

    public ItemCategoryHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: three tagged views and two id-mapped ones, in the order the casts below
        // expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemCategoryHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[3]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[4]
        );
        // Tags are cleared before setRootTag, so the root view in slot 0 keeps the binding
        // reference that setRootTag stores.
        this.imgCategory.setTag(null);
        this.layoutItemCollection.setTag(null);
        this.nameCategory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full refresh. It is separate from the item bit 0x1, but both pass
            // the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 goes to the setter, and any other id returns false. A value that is not a Ringtone
        // fails the cast with a ClassCastException.
        if (6 == variableId) {
            setCategoryItem((Ringtone) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryItem(@Nullable Ringtone CategoryItem) {
        // The item is stored before the flag is raised, so the pass that the flag triggers reads
        // the new value.
        this.mCategoryItem = CategoryItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on property 6, then schedules the pass that writes the views.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flag snapshot, so this pass uses whatever item was stored most recently.
        Ringtone categoryItem = mCategoryItem;
        String categoryItemName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // Only the name read is guarded. A null item leaves categoryItemName null, which
                // then clears the name view's text.
                if (categoryItem != null) {
                    // read categoryItem.name
                    categoryItemName = categoryItem.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Receives the Ringtone itself rather than one of its fields, so a null item reaches
            // the adapter unchanged. Example: after invalidateAll the flags are 0x2; 0x2 & 0x3 is
            // nonzero, so both calls run.
            ContentBindingAdapters.bindCateImageHome(this.imgCategory, categoryItem);
            TextViewBindingAdapter.setText(this.nameCategory, categoryItemName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryItem
        flag 1 (0x2L): null
    flag mapping end*/
}
