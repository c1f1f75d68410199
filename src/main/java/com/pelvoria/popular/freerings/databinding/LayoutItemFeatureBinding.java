/*
 * Gives typed access to the eleven views of the layout_item_feature layout: image views, text
 * views, constraint containers, a Lottie animation view and a plain View. No binding variable is
 * declared, so the class only holds references that its constructor sets once and never changes.
 * Callers get an instance from one of the static inflate or bind methods. Each of them passes the
 * layout id layout_item_feature to ViewDataBinding, and bind casts the result to this type.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvoria.popular.freerings.R;

/**
 * Abstract because the concrete binding is created by ViewDataBinding from the layout id; callers
 * only see this type.
 */
public abstract class LayoutItemFeatureBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationGift;

    @NonNull
    public final AppCompatTextView buttonVipDetail;

    @NonNull
    public final AppCompatImageView iconArrow;

    @NonNull
    public final AppCompatImageView iconSetting;

    @NonNull
    public final AppCompatImageView imageNoAds;

    @NonNull
    public final ConstraintLayout layoutImage;

    @NonNull
    public final ConstraintLayout layoutSetting;

    @NonNull
    public final ConstraintLayout layoutVip;

    /**
     * Typed as a plain View because the code reads nothing from it beyond the base View API.
     */
    @NonNull
    public final View line;

    @NonNull
    public final AppCompatTextView tvDetailVip;

    @NonNull
    public final AppCompatTextView txtSetting;

    /**
     * _localFieldCount tells the base class how many observable registration slots to reserve. The
     * views arrive already looked up and in this parameter order.
     */
    protected LayoutItemFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView animationGift, AppCompatTextView buttonVipDetail,
            AppCompatImageView iconArrow, AppCompatImageView iconSetting, AppCompatImageView imageNoAds,
            ConstraintLayout layoutImage, ConstraintLayout layoutSetting, ConstraintLayout layoutVip,
            View line, AppCompatTextView tvDetailVip, AppCompatTextView txtSetting) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationGift = animationGift;
        this.buttonVipDetail = buttonVipDetail;
        this.iconArrow = iconArrow;
        this.iconSetting = iconSetting;
        this.imageNoAds = imageNoAds;
        this.layoutImage = layoutImage;
        this.layoutSetting = layoutSetting;
        this.layoutVip = layoutVip;
        this.line = line;
        this.tvDetailVip = tvDetailVip;
        this.txtSetting = txtSetting;
    }

    /**
     * Uses the default component. When attachToRoot is true, the inflated layout is added to root.
     */
    @NonNull
    public static LayoutItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload in this class ends here. The component may be null and is passed
     * through unchanged.
     */
    @Deprecated
    @NonNull
    public static LayoutItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutItemFeatureBinding>inflateInternal(inflater, R.layout.layout_item_feature, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the view is not attached and gets no layout params from a
     * parent.
     */
    @NonNull
    public static LayoutItemFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes null as root and false for attachToRoot.
     */
    @Deprecated
    @NonNull
    public static LayoutItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<LayoutItemFeatureBinding>inflateInternal(inflater, R.layout.layout_item_feature, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from layout_item_feature, using the default
     * component.
     */
    public static LayoutItemFeatureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * ViewDataBinding finds the binding by layout id, and the result is cast to this type.
     */
    @Deprecated
    public static LayoutItemFeatureBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutItemFeatureBinding)bind(component, view, R.layout.layout_item_feature);
    }
}
