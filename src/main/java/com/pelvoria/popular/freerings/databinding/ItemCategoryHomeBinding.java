/*
 * Declares the typed view handle for the home category item layout, bound to a Ringtone. The five
 * view fields are fixed in the constructor. mCategoryItem is read through getCategoryItem and
 * written by the subclass's setCategoryItem. The static inflate and bind overloads add the default
 * component where needed and forward to the deprecated variants, which pass a single layout id to
 * the data binding library and cast the result.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.data.db.entity.Ringtone;

public abstract class ItemCategoryHomeBinding extends ViewDataBinding {
    @NonNull
    public final CardView backgroundDialog;
    @NonNull
    public final ImageView imgCategory;
    @NonNull
    public final ConstraintLayout layoutItemCollection;
    @NonNull
    public final AppCompatTextView nameCategory;
    @NonNull
    public final AppCompatTextView titleCollection;

    @Bindable
    protected Ringtone mCategoryItem;

    /**
     * ItemCategoryHomeBindingImpl passes five views cast from its slots and zero observable
     * fields.
     */
    protected ItemCategoryHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView backgroundDialog, ImageView imgCategory, ConstraintLayout layoutItemCollection,
            AppCompatTextView nameCategory, AppCompatTextView titleCollection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundDialog = backgroundDialog;
        this.imgCategory = imgCategory;
        this.layoutItemCollection = layoutItemCollection;
        this.nameCategory = nameCategory;
        this.titleCollection = titleCollection;
    }

    /**
     * ItemCategoryHomeBindingImpl stores the value, raises dirty bit 0x1 and notifies property 6
     * before scheduling a rebind.
     */
    public abstract void setCategoryItem(@Nullable Ringtone categoryItem);

    @Nullable
    public Ringtone getCategoryItem() {
        // Returns the field as stored, without waiting for a pending pass to apply it to the
        // views.
        return mCategoryItem;
    }

    @NonNull
    public static ItemCategoryHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCategoryHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCategoryHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        // Casts the library's result to this type. With attachToRoot true, the inflated view is
        // also added to root.
        return (ItemCategoryHomeBinding)ViewDataBinding.<ItemCategoryHomeBinding>inflateInternal(inflater, 2131624063, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemCategoryHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // Inflates without a parent: the returned root is detached and takes no layout parameters
        // from a parent.
        return (ItemCategoryHomeBinding)ViewDataBinding.<ItemCategoryHomeBinding>inflateInternal(inflater, 2131624063, null, false, _bindingComponent);
    }

    public static ItemCategoryHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCategoryHomeBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // Builds a binding over a view that is already inflated, using the same layout id as the
        // inflate overloads.
        return (ItemCategoryHomeBinding)bind(_bindingComponent, view, 2131624063);
    }
}
