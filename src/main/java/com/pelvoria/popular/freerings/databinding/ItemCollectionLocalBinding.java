/*
 * Wraps the item_collection_local layout and exposes its single RecyclerView as a final field. It
 * has no bindable variables. The inflate overloads build the tree from
 * R.layout.item_collection_local, and the bind overloads wrap an already inflated view. The short
 * forms pass DataBindingUtil.getDefaultComponent() to the deprecated forms.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoria.popular.freerings.R;

public abstract class ItemCollectionLocalBinding extends ViewDataBinding {
  /**
   * Set once by the constructor, from the view the subclass located.
   */
  @NonNull
  public final RecyclerView rvCollections;

  protected ItemCollectionLocalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCollections) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCollections = rvCollections;
  }

  @NonNull
  public static ItemCollectionLocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectionLocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned tree is
    // detached.
    return ViewDataBinding.<ItemCollectionLocalBinding>inflateInternal(inflater, R.layout.item_collection_local, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCollectionLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectionLocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false build the tree detached, with no parent layout parameters.
    return ViewDataBinding.<ItemCollectionLocalBinding>inflateInternal(inflater, R.layout.item_collection_local, null, false, component);
  }

  public static ItemCollectionLocalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCollectionLocalBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_collection_local layout for the cast to succeed.
    return (ItemCollectionLocalBinding)bind(component, view, R.layout.item_collection_local);
  }
}
