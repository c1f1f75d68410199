/*
 * Gives typed access to the four views of the layout_ads layout: the root container, an inner
 * container, an AdManagerAdView and a banner container. The layout has no binding variables, so
 * the class only holds view references that the constructor sets once. Instances come from the
 * static inflate or bind methods, which all use the same layout id.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.pelvoria.popular.freerings.R;

/**
 * Has no setter or getter for a variable, because layout_ads declares none.
 */
public abstract class LayoutAdsBinding extends ViewDataBinding {
    @NonNull
    public final AdManagerAdView adDetail;

    @NonNull
    public final RelativeLayout adaptiveAdViewBanner;

    @NonNull
    public final RelativeLayout layoutAd;

    @NonNull
    public final RelativeLayout layoutGmsAds;

    /**
     * _localFieldCount is 0 in LayoutAdsBindingImpl because no observables are watched.
     */
    protected LayoutAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AdManagerAdView adDetail, RelativeLayout adaptiveAdViewBanner, RelativeLayout layoutAd,
            RelativeLayout layoutGmsAds) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adDetail = adDetail;
        this.adaptiveAdViewBanner = adaptiveAdViewBanner;
        this.layoutAd = layoutAd;
        this.layoutGmsAds = layoutGmsAds;
    }

    /**
     * Uses the default component. When attachToRoot is true, the layout is added to root.
     */
    @NonNull
    public static LayoutAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload in this class ends here. The component may be null.
     */
    @Deprecated
    @NonNull
    public static LayoutAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutAdsBinding>inflateInternal(inflater, R.layout.layout_ads, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the view is not attached.
     */
    @NonNull
    public static LayoutAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<LayoutAdsBinding>inflateInternal(inflater, R.layout.layout_ads, null, false, component);
    }

    public static LayoutAdsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * ViewDataBinding finds the binding by the layout_ads layout id, and the result is cast to
     * this type.
     */
    @Deprecated
    public static LayoutAdsBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutAdsBinding)bind(component, view, R.layout.layout_ads);
    }
}
