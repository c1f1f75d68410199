/*
 * Holds the image view, text view and root ConstraintLayout of the item_category_top layout, along
 * with a bindable Category that one item displays. The concrete subclass stores the Category
 * through setCategoryItem and copies its name and url onto the views on the next binding pass.
 * getCategoryItem returns whatever was last stored. Static inflate and bind overloads create or
 * wrap the view tree, and the short forms pass on the default component.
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
import com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category;

public abstract class ItemCategoryTopBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgCategory;

  /**
   * Refers to the layout's root view, which the subclass passes in from slot 0.
   */
  @NonNull
  public final ConstraintLayout layoutItemCollection;

  @NonNull
  public final AppCompatTextView nameCategory;

  /**
   * Written only by setCategoryItem, and null until the first call.
   */
  @Bindable
  protected Category mCategoryItem;

  /**
   * The subclass passes the three views in this order, and each is stored once.
   */
  protected ItemCategoryTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgCategory,
      ConstraintLayout layoutItemCollection,
      AppCompatTextView nameCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCategory = imgCategory;
    this.layoutItemCollection = layoutItemCollection;
    this.nameCategory = nameCategory;
  }

  /**
   * The subclass implements this, and its version also marks the item dirty and requests a rebind.
   */
  public abstract void setCategoryItem(@Nullable Category categoryItem);

  @Nullable
  public Category getCategoryItem() {
    return mCategoryItem;
  }

  @NonNull
  public static ItemCategoryTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the item tree is detached.
    return ViewDataBinding.<ItemCategoryTopBinding>inflateInternal(inflater, R.layout.item_category_top, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCategoryTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false build the item detached, with no parent layout parameters.
    return ViewDataBinding.<ItemCategoryTopBinding>inflateInternal(inflater, R.layout.item_category_top, null, false, component);
  }

  public static ItemCategoryTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryTopBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_category_top layout for the cast to succeed.
    return (ItemCategoryTopBinding)bind(component, view, R.layout.item_category_top);
  }
}
