/*
 * Gives typed access to the single text view of the keywords_row layout and to the KeywordItem it
 * binds. Instances come from the static inflate or bind methods, which all use the same layout id.
 * setItem, implemented in KeywordsRowBindingImpl, stores the item and schedules the view update;
 * getItem only returns what was last stored.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

import model.KeywordItem;

/**
 * Abstract; the subclass decides how the item changes textKey.
 */
public abstract class KeywordsRowBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView textKey;

    /**
     * This is null until setItem is called.
     */
    @Bindable
    protected KeywordItem mItem;

    /**
     * _localFieldCount is 1 in KeywordsRowBindingImpl, which watches one observable there.
     */
    protected KeywordsRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView textKey) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textKey = textKey;
    }

    /**
     * Null is accepted. KeywordsRowBindingImpl then treats the position as 0.
     */
    public abstract void setItem(@Nullable KeywordItem item);

    @Nullable
    public KeywordItem getItem() {
        return mItem;
    }

    @NonNull
    public static KeywordsRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload in this class ends here. The component may be null.
     */
    @Deprecated
    @NonNull
    public static KeywordsRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<KeywordsRowBinding>inflateInternal(inflater, R.layout.keywords_row, root, attachToRoot, component);
    }

    @NonNull
    public static KeywordsRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static KeywordsRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<KeywordsRowBinding>inflateInternal(inflater, R.layout.keywords_row, null, false, component);
    }

    public static KeywordsRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * ViewDataBinding finds the binding by the keywords_row layout id, and the result is cast to
     * this type.
     */
    @Deprecated
    public static KeywordsRowBinding bind(@NonNull View view, @Nullable Object component) {
        return (KeywordsRowBinding)bind(component, view, R.layout.keywords_row);
    }
}
