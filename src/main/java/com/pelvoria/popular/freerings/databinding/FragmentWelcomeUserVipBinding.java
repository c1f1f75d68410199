/*
 * Declares the typed view handle for the VIP welcome layout: nine non-null view fields, set once
 * in the constructor, and static factories that either inflate the layout or wrap a view that
 * already exists. The shorter inflate overloads and the one-argument bind add the default binding
 * component and forward to the deprecated overloads. Those call the data binding library with one
 * fixed layout id and cast the result to this type. FragmentWelcomeUserVipBindingImpl supplies the
 * views and the binding logic.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class FragmentWelcomeUserVipBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView btnContinue;
    @NonNull
    public final ConstraintLayout containerRoot;
    @NonNull
    public final DotsIndicator dotIndicator;
    @NonNull
    public final AppCompatImageView iconVip;
    @NonNull
    public final TextView tvDes;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvVipClub;
    @NonNull
    public final TextView tvYouAre;
    @NonNull
    public final ViewPager2 viewpager;

    /**
     * Subclasses pass views already cast from their mapped slots. _localFieldCount is the number
     * of observable fields the subclass tracks, and FragmentWelcomeUserVipBindingImpl passes zero.
     */
    protected FragmentWelcomeUserVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView btnContinue, ConstraintLayout containerRoot, DotsIndicator dotIndicator,
            AppCompatImageView iconVip, TextView tvDes, TextView tvTitle, TextView tvVipClub, TextView tvYouAre,
            ViewPager2 viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContinue = btnContinue;
        this.containerRoot = containerRoot;
        this.dotIndicator = dotIndicator;
        this.iconVip = iconVip;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
        this.tvVipClub = tvVipClub;
        this.tvYouAre = tvYouAre;
        this.viewpager = viewpager;
    }

    @NonNull
    public static FragmentWelcomeUserVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Forwards root and attachToRoot unchanged. When attachToRoot is true, the inflated tree
        // is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWelcomeUserVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWelcomeUserVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        // Every inflate and bind path reaches the library with this same layout id, and the result
        // is cast to this abstract type.
        return (FragmentWelcomeUserVipBinding)ViewDataBinding.<FragmentWelcomeUserVipBinding>inflateInternal(inflater, 2131624061, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentWelcomeUserVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // Passes a null parent and false, so the returned view is detached and takes no layout
        // parameters from a parent.
        return (FragmentWelcomeUserVipBinding)ViewDataBinding.<FragmentWelcomeUserVipBinding>inflateInternal(inflater, 2131624061, null, false, _bindingComponent);
    }

    public static FragmentWelcomeUserVipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWelcomeUserVipBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // Builds a binding over a view that is already inflated, using the same layout id as the
        // inflate overloads.
        return (FragmentWelcomeUserVipBinding)bind(_bindingComponent, view, 2131624061);
    }
}
