/*
 * Exposes the single AppCompatTextView, title, of the item_collection_textview layout; there are
 * no variables, so the type offers no setters. The inflate and bind factories pass the layout id
 * to ViewDataBinding and cast the result. The overloads without a component use DataBindingUtil's
 * default one.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class ItemCollectionTextviewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView title;

  protected ItemCollectionTextviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once from the mapped view array.
    this.title = title;
  }

  @NonNull
  public static ItemCollectionTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectionTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the caller adds the
    // view itself.
    return ViewDataBinding.<ItemCollectionTextviewBinding>inflateInternal(inflater, R.layout.item_collection_textview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCollectionTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectionTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the root's parent-dependent layout attributes are not applied.
    return ViewDataBinding.<ItemCollectionTextviewBinding>inflateInternal(inflater, R.layout.item_collection_textview, null, false, component);
  }

  public static ItemCollectionTextviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCollectionTextviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type.
    return (ItemCollectionTextviewBinding)bind(component, view, R.layout.item_collection_textview);
  }
}
