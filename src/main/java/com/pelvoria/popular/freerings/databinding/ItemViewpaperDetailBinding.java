/*
 * Gives typed access to the views of the item_viewpaper_detail layout and to the DetailItemModel
 * that the layout binds. The constructor fills seventeen view references once, and they never
 * change after that. Callers get an instance from one of the static inflate or bind methods; each
 * of them passes the same layout id to ViewDataBinding. The caller then passes a model to
 * setItemModel, whose body is in ItemViewpaperDetailBindingImpl. getItemModel only returns the
 * stored field, so it shows the last model that was set, not what is on screen.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvoria.popular.freerings.R;
import com.pelvoria.popular.freerings.common.utils.EqualizerView;

import model.DetailItemModel;

/**
 * The class is abstract so that dirty tracking and view updates stay in the subclass. The public
 * final view fields let callers reach each view without calling findViewById.
 */
public abstract class ItemViewpaperDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adPlaceDetail;

    @NonNull
    public final AppCompatImageView backgroundItemViewpager;

    @NonNull
    public final EqualizerView equalizer;

    @NonNull
    public final AppCompatImageView iconNext;

    @NonNull
    public final AppCompatImageView iconPlayingStatus;

    @NonNull
    public final LinearLayout itemRoot;

    @NonNull
    public final RelativeLayout layoutButtonNext;

    @NonNull
    public final CardView layoutItem;

    @NonNull
    public final RelativeLayout layoutItemDetail;

    @NonNull
    public final RelativeLayout layoutNativeAds;

    @NonNull
    public final RelativeLayout layoutNextRingtone;

    @NonNull
    public final ProgressBar progressBarWaiting;

    @NonNull
    public final AppCompatTextView txtCountNext;

    @NonNull
    public final AppCompatTextView txtNameNextRingtone;

    @NonNull
    public final AppCompatTextView txtTitleNextRingtone;

    @NonNull
    public final PlayerView videoView;

    @NonNull
    public final ViewFlipper viewFlipper;

    /**
     * This is null until setItemModel is called, and it can be set back to null later.
     */
    @Bindable
    protected DetailItemModel mItemModel;

    /**
     * The subclass has already looked up every view and passes it in. _localFieldCount is the
     * number of observable registration slots the subclass needs; ItemViewpaperDetailBindingImpl
     * passes 1.
     */
    protected ItemViewpaperDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adPlaceDetail, AppCompatImageView backgroundItemViewpager, EqualizerView equalizer,
            AppCompatImageView iconNext, AppCompatImageView iconPlayingStatus, LinearLayout itemRoot,
            RelativeLayout layoutButtonNext, CardView layoutItem, RelativeLayout layoutItemDetail,
            RelativeLayout layoutNativeAds, RelativeLayout layoutNextRingtone, ProgressBar progressBarWaiting,
            AppCompatTextView txtCountNext, AppCompatTextView txtNameNextRingtone,
            AppCompatTextView txtTitleNextRingtone, PlayerView videoView, ViewFlipper viewFlipper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adPlaceDetail = adPlaceDetail;
        this.backgroundItemViewpager = backgroundItemViewpager;
        this.equalizer = equalizer;
        this.iconNext = iconNext;
        this.iconPlayingStatus = iconPlayingStatus;
        this.itemRoot = itemRoot;
        this.layoutButtonNext = layoutButtonNext;
        this.layoutItem = layoutItem;
        this.layoutItemDetail = layoutItemDetail;
        this.layoutNativeAds = layoutNativeAds;
        this.layoutNextRingtone = layoutNextRingtone;
        this.progressBarWaiting = progressBarWaiting;
        this.txtCountNext = txtCountNext;
        this.txtNameNextRingtone = txtNameNextRingtone;
        this.txtTitleNextRingtone = txtTitleNextRingtone;
        this.videoView = videoView;
        this.viewFlipper = viewFlipper;
    }

    /**
     * An implementation must store the model and schedule a rebind. Null is accepted; in
     * ItemViewpaperDetailBindingImpl it clears the next-ringtone name text.
     */
    public abstract void setItemModel(@Nullable DetailItemModel itemModel);

    @Nullable
    public DetailItemModel getItemModel() {
        return mItemModel;
    }

    /**
     * Uses the default binding component. When attachToRoot is true, the inflated layout is added
     * to root.
     */
    @NonNull
    public static ItemViewpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload in this class ends here. The component may be null and is passed
     * through unchanged.
     */
    @Deprecated
    @NonNull
    public static ItemViewpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemViewpaperDetailBinding>inflateInternal(inflater, R.layout.item_viewpaper_detail, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the view is not attached and gets no layout params from a
     * parent.
     */
    @NonNull
    public static ItemViewpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemViewpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemViewpaperDetailBinding>inflateInternal(inflater, R.layout.item_viewpaper_detail, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from item_viewpaper_detail, using the default
     * component.
     */
    public static ItemViewpaperDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * ViewDataBinding finds the binding by layout id, and the result is cast to this type.
     */
    @Deprecated
    public static ItemViewpaperDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemViewpaperDetailBinding)bind(component, view, R.layout.item_viewpaper_detail);
    }
}
