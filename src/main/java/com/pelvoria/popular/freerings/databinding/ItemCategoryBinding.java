/*
 * Declares the typed view handle for a category item layout and the bindable category value it
 * shows. The four view fields are fixed in the constructor. mCategoryItem is read through
 * getCategoryItem and written by the subclass's setCategoryItem. The static inflate and bind
 * overloads route through the deprecated variants, which pass one layout id to the data binding
 * library and cast the returned binding to this type.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.data.model.ObjectCateJson;

public abstract class ItemCategoryBinding extends ViewDataBinding {
    @NonNull
    public final CardView backgroundDialog;
    @NonNull
    public final ImageView imgCategory;
    @NonNull
    public final FrameLayout layoutItemCollection;
    @NonNull
    public final AppCompatTextView nameCategory;

    @Bindable
    protected ObjectCateJson.Category mCategoryItem;

    protected ItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView backgroundDialog, ImageView imgCategory, FrameLayout layoutItemCollection,
            AppCompatTextView nameCategory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundDialog = backgroundDialog;
        this.imgCategory = imgCategory;
        this.layoutItemCollection = layoutItemCollection;
        this.nameCategory = nameCategory;
    }

    /**
     * ItemCategoryBindingImpl stores the value, marks it dirty and requests a rebind. Null is
     * accepted and leaves the name and image url unset.
     */
    public abstract void setCategoryItem(@Nullable ObjectCateJson.Category categoryItem);

    @Nullable
    public ObjectCateJson.Category getCategoryItem() {
        // Returns the stored value directly, without triggering or waiting for a binding pass, so
        // the views may not show it yet.
        return mCategoryItem;
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        // Casts the library's result to this type. With attachToRoot true, the inflated view is
        // also added to root.
        return (ItemCategoryBinding)ViewDataBinding.<ItemCategoryBinding>inflateInternal(inflater, 2131624062, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // With no parent, the inflated root is detached and the caller has to add it to a
        // container.
        return (ItemCategoryBinding)ViewDataBinding.<ItemCategoryBinding>inflateInternal(inflater, 2131624062, null, false, _bindingComponent);
    }

    public static ItemCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCategoryBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // Builds a binding over a view that is already inflated, using the same layout id as the
        // inflate overloads.
        return (ItemCategoryBinding)bind(_bindingComponent, view, 2131624062);
    }
}
