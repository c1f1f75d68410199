/*
 * Binds a Ringtone, held as the "app" variable, to a more-apps row: its image URL goes to
 * ChristmasBindingAdapters.bindMoreAppImage and its name goes to the text view. setApp stores the
 * value and raises bit 0x1 in mDirtyFlags, and invalidateAll sets bit 0x2. executeBindings takes
 * and clears the flags under the lock, then writes both views when either bit was set. Every flag
 * read or write goes through synchronized(this), so a setter on one thread and a rebind on another
 * cannot lose a bit.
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

import app.bindings.ChristmasBindingAdapters;

public class ItemMoreappHomeBindingImpl extends ItemMoreappHomeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The two id-mapped views fill slots 3 and 4 of the five-slot array; slots 0 to 2 are found
    // through the layout's binding tags.
    sViewsWithIds.put(R.id.layoutItemMoreApp, 3);
    sViewsWithIds.put(R.id.iconInfo, 4);
  }

  public ItemMoreappHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemMoreappHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the order the super constructor takes, so slot 4 comes before slot 3 here.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    // Only the three tag-found views are reset, which clears the lookup tags they carried; the
    // id-found views had none.
    this.containerRoot.setTag(null);
    this.iconApp.setTag(null);
    this.nameMoreApp.setTag(null);
    setRootTag(root);
    // Sets the null-variable bit so the first pass writes both views even if setApp is never
    // called, leaving image and text at null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, dropping a pending app bit, but the 0x3 mask in
      // executeBindings still matches 0x2.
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
    if (BR.app == variableId) {
      setApp((com.pelvoria.popular.freerings.data.db.entity.Ringtone) variable);
    }
    else {
      // Unknown ids return false so the caller can tell this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setApp(@Nullable com.pelvoria.popular.freerings.data.db.entity.Ringtone App) {
    this.mApp = App;
    synchronized(this) {
      // The field is stored before the flag, so a rebind triggered by the flag reads the new
      // value.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.app);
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
    com.pelvoria.popular.freerings.data.db.entity.Ringtone app = mApp;
    String appUrlImage = null;
    String appName = null;
    // Example: setApp on a fresh binding leaves 0x2 | 0x1 = 0x3, the mask matches and both views
    // update; a second pass with no new call sees 0 and skips.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null Ringtone still reaches both adapters, with a null URL and a null name.
      if (app != null) {
        appUrlImage = app.getUrlImage();
        appName = app.getName();
      }
      ChristmasBindingAdapters.bindMoreAppImage(this.iconApp, appUrlImage);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameMoreApp, appName);
    }
  }

  /**
   * The all-ones start value lasts only until the constructor's invalidateAll replaces it with
   * 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): app
      flag 1 (0x2L): null
  flag mapping end*/
}
