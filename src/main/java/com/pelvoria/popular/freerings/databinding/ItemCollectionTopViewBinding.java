/*
 * Exposes the image, the inner ConstraintLayout and the name text of the item_collection_top_view
 * layout. It also holds one Ringtone variable, collectionItem, whose name and url feed those
 * views. The concrete subclass implements setCollectionItem and copies the item into the views
 * when its bindings run; the getter here returns the stored field. Static inflate and bind
 * factories pass the layout id to ViewDataBinding and cast the result.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.data.db.entity.Ringtone;

public abstract class ItemCollectionTopViewBinding extends ViewDataBinding {
  /**
   * Target of the url-based image binding in the subclass; final and set once in the constructor.
   */
  @NonNull
  public final AppCompatImageView imgCollection;

  @NonNull
  public final ConstraintLayout layoutItemCollection;

  /**
   * Shows collectionItem's name; the subclass writes it with setText, including when the name is
   * null.
   */
  @NonNull
  public final AppCompatTextView nameCollection;

  @Bindable
  protected Ringtone mCollectionItem;

  protected ItemCollectionTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgCollection,
      ConstraintLayout layoutItemCollection,
      AppCompatTextView nameCollection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCollection = imgCollection;
    this.layoutItemCollection = layoutItemCollection;
    this.nameCollection = nameCollection;
  }

  public abstract void setCollectionItem(@Nullable Ringtone collectionItem);

  @Nullable
  public Ringtone getCollectionItem() {
    return mCollectionItem;
  }

  @NonNull
  public static ItemCollectionTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectionTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the caller adds the
    // view.
    return ViewDataBinding.<ItemCollectionTopViewBinding>inflateInternal(inflater, R.layout.item_collection_top_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCollectionTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectionTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root's parent-dependent layout attributes are not applied.
    return ViewDataBinding.<ItemCollectionTopViewBinding>inflateInternal(inflater, R.layout.item_collection_top_view, null, false, component);
  }

  public static ItemCollectionTopViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCollectionTopViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type.
    return (ItemCollectionTopViewBinding)bind(component, view, R.layout.item_collection_top_view);
  }
}
