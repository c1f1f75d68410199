/*
 * Abstract binding for the search layout. It holds fifteen view references handed over by a
 * subclass constructor, plus two bindable variables, a KeywordsAdapter and a SearchViewModel,
 * whose setters the subclass implements. The static inflate and bind methods resolve the
 * fragment_search resource through ViewDataBinding; the overloads without a component pass
 * DataBindingUtil's default component. Callers inflate or bind first, then set the variables, and
 * the subclass applies them on its next binding pass.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.R;

public abstract class FragmentSearchBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnBackSearch;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonClear;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonSearchTop;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout drawerLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgSearchEmpty;

    @NonNull
    public final com.pelvoria.popular.freerings.ui.search.SearchView inputSearch;

    @NonNull
    public final android.widget.LinearLayout layoutAddRequest;

    @NonNull
    public final android.widget.RelativeLayout layoutSearchView;

    @NonNull
    public final android.widget.LinearLayout layoutTop;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listSearchRingtone;

    @NonNull
    public final android.widget.ProgressBar pbLoadingIndicator;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContainerKeyWord;

    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton scrollToTop;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleKeyword;

    @NonNull
    public final android.widget.TextView tvEmptyResult;
    // variables
    @Bindable
    protected com.pelvoria.popular.freerings.ui.adapter.KeywordsAdapter mAdapterKeyword;
    @Bindable
    protected com.pelvoria.popular.freerings.ui.search.SearchViewModel mVm;

    /**
     * _localFieldCount is the number of observable values the subclass tracks;
     * FragmentSearchBindingImpl passes 3.
     */
    protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView btnBackSearch
        , androidx.appcompat.widget.AppCompatImageView buttonClear
        , androidx.appcompat.widget.AppCompatImageView buttonSearchTop
        , androidx.constraintlayout.widget.ConstraintLayout drawerLayout
        , androidx.appcompat.widget.AppCompatImageView imgSearchEmpty
        , com.pelvoria.popular.freerings.ui.search.SearchView inputSearch
        , android.widget.LinearLayout layoutAddRequest
        , android.widget.RelativeLayout layoutSearchView
        , android.widget.LinearLayout layoutTop
        , androidx.recyclerview.widget.RecyclerView listSearchRingtone
        , android.widget.ProgressBar pbLoadingIndicator
        , androidx.recyclerview.widget.RecyclerView rvContainerKeyWord
        , com.google.android.material.floatingactionbutton.FloatingActionButton scrollToTop
        , androidx.appcompat.widget.AppCompatTextView titleKeyword
        , android.widget.TextView tvEmptyResult
    ) {
        // The base class receives the component, root and count before the view fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBackSearch = btnBackSearch;
        this.buttonClear = buttonClear;
        this.buttonSearchTop = buttonSearchTop;
        this.drawerLayout = drawerLayout;
        this.imgSearchEmpty = imgSearchEmpty;
        this.inputSearch = inputSearch;
        this.layoutAddRequest = layoutAddRequest;
        this.layoutSearchView = layoutSearchView;
        this.layoutTop = layoutTop;
        this.listSearchRingtone = listSearchRingtone;
        this.pbLoadingIndicator = pbLoadingIndicator;
        this.rvContainerKeyWord = rvContainerKeyWord;
        this.scrollToTop = scrollToTop;
        this.titleKeyword = titleKeyword;
        this.tvEmptyResult = tvEmptyResult;
    }
    /**
     * The implementation stores the adapter, marks its dirty bit, notifies listeners and requests
     * a rebind.
     */
    public abstract void setAdapterKeyword(@Nullable com.pelvoria.popular.freerings.ui.adapter.KeywordsAdapter AdapterKeyword);

    @Nullable
    public com.pelvoria.popular.freerings.ui.adapter.KeywordsAdapter getAdapterKeyword() {
        return mAdapterKeyword;
    }
    /**
     * Like setAdapterKeyword, this is implemented in the subclass, which also re-registers the
     * view model's observables on the next pass.
     */
    public abstract void setVm(@Nullable com.pelvoria.popular.freerings.ui.search.SearchViewModel Vm);

    @Nullable
    public com.pelvoria.popular.freerings.ui.search.SearchViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the default component into the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes null root and false attachToRoot, so the returned view is not attached and the
        // caller must add it to a parent.
        return (FragmentSearchBinding)ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.fragment_search and returns its binding, which is cast
        // to this type.
        return (FragmentSearchBinding)ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds a view already inflated from fragment_search instead of inflating a new one.
     */
    public static FragmentSearchBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSearchBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Resolves the binding for fragment_search through the base bind method and casts it to
        // this type.
        return (FragmentSearchBinding)bind(bindingComponent, view, R.layout.fragment_search);
    }
}
