/*
 * Exposes the views of the item_collection_local_view layout as typed fields and holds one
 * Ringtone variable, collectionItem. Instances come from the static inflate and bind factories,
 * which pass the layout id to ViewDataBinding and cast what it returns to this type. A subclass
 * supplies setCollectionItem, and the getter here reads the shared protected field.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.data.db.entity.Ringtone;

public abstract class ItemCollectionLocalViewBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor from the mapped view array, so the reference stays fixed
   * for the life of the binding.
   */
  @NonNull
  public final ShapeableImageView imgCollection;

  @NonNull
  public final ConstraintLayout layoutItemCollection;

  /**
   * The subclass setter writes this field and getCollectionItem reads it; it is null until a value
   * is set.
   */
  @Bindable
  protected Ringtone mCollectionItem;

  protected ItemCollectionLocalViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imgCollection,
      ConstraintLayout layoutItemCollection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCollection = imgCollection;
    this.layoutItemCollection = layoutItemCollection;
  }

  public abstract void setCollectionItem(@Nullable Ringtone collectionItem);

  @Nullable
  public Ringtone getCollectionItem() {
    return mCollectionItem;
  }

  @NonNull
  public static ItemCollectionLocalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated overload and passes DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectionLocalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters, and the caller must add
    // the inflated view itself.
    return ViewDataBinding.<ItemCollectionLocalViewBinding>inflateInternal(inflater, R.layout.item_collection_local_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCollectionLocalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectionLocalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root's layout attributes that depend on a parent are not applied.
    return ViewDataBinding.<ItemCollectionLocalViewBinding>inflateInternal(inflater, R.layout.item_collection_local_view, null, false, component);
  }

  public static ItemCollectionLocalViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCollectionLocalViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type.
    return (ItemCollectionLocalViewBinding)bind(component, view, R.layout.item_collection_local_view);
  }
}
