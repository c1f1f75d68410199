/*
 * Binds a Category to one list item. setCategoryItem stores it, sets dirty flag 0x1 and requests a
 * rebind. executeBindings later copies the name into the text view and passes the url to
 * ContentBindingAdapters.bindCateTopImage. All three views, root included, are located by tag in a
 * three-slot array, so no id table is needed. invalidateAll sets a second flag, 0x2, so that a
 * full pass runs even without a new item.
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

public class ItemCategoryTopBindingImpl extends ItemCategoryTopBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // null because every view is found through its layout tag rather than by id.
    sViewsWithIds = null;
  }

  public ItemCategoryTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root ConstraintLayout at 0, the image at 1 and the name at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemCategoryTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root itself and is passed as layoutItemCollection, so no separate root field
    // is kept.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    // Clears the tags each view carried for lookup. setRootTag then records this binding on the
    // root.
    this.layoutItemCollection.setTag(null);
    this.imgCategory.setTag(null);
    this.nameCategory.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending 0x1 from setCategoryItem. That is harmless, because 0x2 alone
      // passes the 0x3 check in executeBindings.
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
    // Only categoryItem is accepted. Any other id makes the method return false.
    if (BR.categoryItem == variableId) {
      setCategoryItem((com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCategoryItem(@Nullable com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category CategoryItem) {
    this.mCategoryItem = CategoryItem;
    synchronized(this) {
      // ORs the flag so a pending 0x2 from invalidateAll survives. Either bit leads to the same
      // pass.
      mDirtyFlags |= 0x1L;
    }
    // Property listeners are notified before the rebind is scheduled.
    notifyPropertyChanged(BR.categoryItem);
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
    // Reads the field once, so the whole pass works on one Category even if setCategoryItem runs
    // again meanwhile.
    com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category categoryItem = mCategoryItem;
    String categoryItemName = null;
    String categoryItemUrl = null;
    // 0x3 covers both flags. After setCategoryItem the flags are 0x1, after invalidateAll they are
    // 0x2, and either gives a non-zero result here.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null item leaves both name and url null.
      if (categoryItem != null) {
        categoryItemName = categoryItem.getName();
        categoryItemUrl = categoryItem.getUrl();
      }
      // the url of a top category holds a drawable id as text; nothing to load before it is set
      if (categoryItemUrl != null) {
        ContentBindingAdapters.bindCateTopImage(this.imgCategory, categoryItemUrl);
      }
      // Runs on every pass, so a null item or null name clears the text. The image, by contrast,
      // is left untouched when the url is null.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameCategory, categoryItemName);
    }
  }

  /**
   * Every bit is set from the time the super constructor returns until invalidateAll in the
   * constructor sets the value to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): categoryItem
      flag 1 (0x2L): null
  flag mapping end*/
}
