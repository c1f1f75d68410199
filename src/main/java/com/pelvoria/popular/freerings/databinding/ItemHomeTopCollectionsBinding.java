/*
 * Exposes the RecyclerView, rvCollections, of the item_home_top_collections layout. With no
 * variables, anything shown in it must be set up on the view directly. Static inflate and bind
 * factories pass the layout id to ViewDataBinding and cast the result. The overloads without a
 * component use DataBindingUtil's default component.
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

public abstract class ItemHomeTopCollectionsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCollections;

  protected ItemHomeTopCollectionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCollections) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once from the mapped view array.
    this.rvCollections = rvCollections;
  }

  @NonNull
  public static ItemHomeTopCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeTopCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves adding the view to the caller; the parent only supplies layout
    // parameters.
    return ViewDataBinding.<ItemHomeTopCollectionsBinding>inflateInternal(inflater, R.layout.item_home_top_collections, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeTopCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeTopCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root's parent-dependent layout attributes are not applied.
    return ViewDataBinding.<ItemHomeTopCollectionsBinding>inflateInternal(inflater, R.layout.item_home_top_collections, null, false, component);
  }

  public static ItemHomeTopCollectionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeTopCollectionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type.
    return (ItemHomeTopCollectionsBinding)bind(component, view, R.layout.item_home_top_collections);
  }
}
