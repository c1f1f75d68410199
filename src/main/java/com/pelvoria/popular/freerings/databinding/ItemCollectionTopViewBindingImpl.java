/*
 * Concrete binding for item_collection_top_view that copies a Ringtone's name into the text view
 * and passes its url to an image adapter. Setting the item stores it, raises dirty bit 0x1,
 * notifies listeners of BR.collectionItem and requests a rebind; invalidateAll raises bit 0x2
 * instead. executeBindings takes and clears the flags under the lock, then refreshes both views
 * when either bit is set.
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

import app.bindings.ContentBindingAdapters;

public class ItemCollectionTopViewBindingImpl extends ItemCollectionTopViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the ConstraintLayout is id-mapped, to slot 3. mapBindings places the image and name in
    // slots 1 and 2 through their binding tags, which with the root gives four slots.
    sViewsWithIds.put(R.id.layoutItemCollection, 3);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ItemCollectionTopViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemCollectionTopViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.imgCollection.setTag(null);
    this.nameCollection.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 stands for a full refresh. It is set alone, replacing any pending 0x1, and the 0x3
      // mask in executeBindings still matches it.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.collectionItem == variableId) {
      setCollectionItem((com.pelvoria.popular.freerings.data.db.entity.Ringtone) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCollectionItem(@Nullable com.pelvoria.popular.freerings.data.db.entity.Ringtone CollectionItem) {
    this.mCollectionItem = CollectionItem;
    synchronized(this) {
      // The OR keeps other pending bits instead of overwriting them.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.collectionItem);
    // Schedules executeBindings. Several sets made before it runs end in one rebind that reads the
    // latest item.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelvoria.popular.freerings.data.db.entity.Ringtone collectionItem = mCollectionItem;
    String collectionItemName = null;
    String collectionItemUrl = null;
    // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so both views refresh;
    // flags of 0 skip both writes.
    if ((dirtyFlags & 0x3L) != 0) {
      if (collectionItem != null) {
        collectionItemName = collectionItem.getName();
        collectionItemUrl = collectionItem.getUrl();
      }
      // the url of a top collection holds a drawable id as text; nothing to load before it is set
      if (collectionItemUrl != null) {
        ContentBindingAdapters.bindCateTopImage(this.imgCollection, collectionItemUrl);
      }
      // Runs even when the item is null, so a null item clears the previous text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameCollection, collectionItemName);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): collectionItem
      flag 1 (0x2L): null
  flag mapping end*/
}
