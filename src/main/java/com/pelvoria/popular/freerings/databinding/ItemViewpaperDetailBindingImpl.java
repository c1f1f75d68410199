/*
 * Keeps one text view, txtNameNextRingtone, in step with the observable nameNext field of the
 * current DetailItemModel. A bitmask records what changed. setItemModel sets 0x2, a notification
 * from nameNext sets 0x1, and invalidateAll resets the mask to 0x4; each of these then requests a
 * rebind. executeBindings takes the mask and clears it under the object's lock. It then reads
 * nameNext again through the model, moves the change listener to whichever field it found, and
 * writes that field's value into the text view. The other views are looked up and stored, but
 * nothing here writes to them.
 */
package com.pelvoria.popular.freerings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.BR;
import com.pelvoria.popular.freerings.R;

import model.DetailItemModel;

public class ItemViewpaperDetailBindingImpl extends ItemViewpaperDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 (the root and the
        // bound text view) are missing from this map because mapBindings finds those two views by
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_item, 2);
        sViewsWithIds.put(R.id.videoView, 3);
        sViewsWithIds.put(R.id.view_flipper, 4);
        sViewsWithIds.put(R.id.layout_item_detail, 5);
        sViewsWithIds.put(R.id.equalizer, 6);
        sViewsWithIds.put(R.id.icon_playing_status, 7);
        sViewsWithIds.put(R.id.progress_bar_waiting, 8);
        sViewsWithIds.put(R.id.layout_next_ringtone, 9);
        sViewsWithIds.put(R.id.layout_button_next, 10);
        sViewsWithIds.put(R.id.icon_next, 11);
        sViewsWithIds.put(R.id.txt_count_next, 12);
        sViewsWithIds.put(R.id.txt_title_next_ringtone, 13);
        sViewsWithIds.put(R.id.layout_native_ads, 14);
        sViewsWithIds.put(R.id.ad_place_detail, 15);
        sViewsWithIds.put(R.id.background_item_viewpager, 16);
    }

    public ItemViewpaperDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // 17 is the number of slots: the root, the bound text view, and 15 views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds)
                );
    }
    private ItemViewpaperDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // 1 reserves a single observable registration slot; index 0 holds nameNext.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (com.pelvoria.popular.freerings.common.utils.EqualizerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[3]
            , (android.widget.ViewFlipper) bindings[4]
            );
        // Clears the tags that were used to find these two views. setRootTag then links the root
        // view to this binding.
        this.itemRoot.setTag(null);
        this.txtNameNextRingtone.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to write the text, even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is replaced, not ORed. 0x4 alone is enough because executeBindings
                // tests all three bits together.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views are stale. This includes the all-ones value the mask
            // starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is handled. Any other id changes nothing and returns false.
        if (9 == variableId) {
            setItemModel((DetailItemModel) variable);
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
            // Marks the model itself as changed. The lock keeps this update from racing with
            // executeBindings clearing the mask.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners of this binding that property 9 changed, before the rebind is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Runs when a registered observable fires. Slot 0 is the only slot registered, and it holds
     * nameNext.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemModelNameNext((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemModelNameNext(androidx.databinding.ObservableField<java.lang.String> ItemModelNameNext, int fieldId) {
        // Only a notification for the whole field (BR._all) marks the text dirty. Returning true
        // makes the base class request a rebind.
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
            // The mask is copied and zeroed in one locked step. A change that arrives during this
            // pass sets new bits and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemModelNameNextGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemModelNameNext = null;
        DetailItemModel itemModel = mItemModel;

        // 0x7 covers all three bits, so a new model, a field change or an invalidation each
        // re-reads the whole chain.
        if ((dirtyFlags & 0x7L) != 0) {


                if (itemModel != null) {
                    // read itemModel.nameNext
                    itemModelNameNext = itemModel.getNameNext();
                }
                // This call also runs when the field is null. It moves the listener off the old
                // model's field and onto the new one, or removes it if there is no field.
                updateRegistration(0, itemModelNameNext);


                // For example, if the model is null or nameNext is null, the string stays null and
                // the text view is cleared.
                if (itemModelNameNext != null) {
                    // read itemModel.nameNext.get()
                    itemModelNameNextGet = itemModelNameNext.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The library adapter skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNameNextRingtone, itemModelNameNextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemModel.nameNext
        flag 1 (0x2L): itemModel
        flag 2 (0x4L): null
    flag mapping end*/
}
