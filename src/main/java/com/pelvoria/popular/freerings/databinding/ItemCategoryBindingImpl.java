/*
 * Fills the category item views from one ObjectCateJson.Category: its url goes to the image
 * through ContentBindingAdapters.bindCateImage, and its name goes to the text view.
 * setCategoryItem stores the item, sets dirty bit 0x1, notifies property 6 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock and
 * rebinds both views when either bit is set. It reads the item's fields only when the item is not
 * null.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelvoria.popular.freerings.data.model.ObjectCateJson;

import app.bindings.ContentBindingAdapters;

public class ItemCategoryBindingImpl extends ItemCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only backgroundDialog is found by id, into slot 3. The root, image and name views come
        // from their binding tags in slots 0 to 2.
        sViewsWithIds.put(2131427504, 3);
    }

    public ItemCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: three tagged views plus the one id-mapped card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[3]
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[0]
                , (AppCompatTextView) bindings[2]
        );
        this.imgCategory.setTag(null);
        this.layoutItemCollection.setTag(null);
        this.nameCategory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 rather than the item bit 0x1, so a full refresh and an item change stay
            // separate flags while both still pass the 0x3 test in executeBindings.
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
        // Id 6 is the item variable, and any other id returns false so the caller knows it was not
        // consumed. A value of the wrong type fails the cast with a ClassCastException.
        if (6 == variableId) {
            setCategoryItem((ObjectCateJson.Category) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryItem(@Nullable ObjectCateJson.Category CategoryItem) {
        // The field is written before the flag is raised, so a pass triggered by the flag already
        // sees the new item.
        this.mCategoryItem = CategoryItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on id 6, the same id setVariable accepts, then schedules the rebind
        // that applies the change.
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
        // Read after the flags are taken, so this pass uses the latest stored item even if it
        // changed after the setter raised the flag.
        ObjectCateJson.Category categoryItem = mCategoryItem;
        String categoryItemName = null;
        String categoryItemUrl = null;

        // Either bit triggers the read: 0x1 from setCategoryItem or 0x2 from invalidateAll. For
        // example, 0x1 & 0x3 is 0x1, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item both values stay null, and the adapters below receive null
                // rather than keeping the previous item's values.
                if (categoryItem != null) {
                    // read categoryItem.name
                    categoryItemName = categoryItem.getName();
                    // read categoryItem.url
                    categoryItemUrl = categoryItem.getUrl();
                }
        }
        // The same test is repeated, so views are written only in passes where the values above
        // were read. With flags at 0, neither view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            ContentBindingAdapters.bindCateImage(this.imgCategory, categoryItemUrl);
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
