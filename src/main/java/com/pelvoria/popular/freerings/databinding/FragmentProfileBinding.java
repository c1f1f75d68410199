/*
 * Declares the profile layout's binding type. Public final fields expose each view with an id,
 * plus two nested bindings for included layouts. Two bindable fields hold the adapter and the view
 * model; getters read them, and abstract setters leave storing and rebinding to a subclass. Every
 * inflate and bind factory passes the same layout resource id to ViewDataBinding's inflateInternal
 * or bind. The overloads without a component fill in DataBindingUtil's default component.
 */
package com.pelvoria.popular.freerings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter;
import com.pelvoria.popular.freerings.ui.profile.ProfileViewModel;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconTitleMyList;

  @NonNull
  public final AppCompatImageView imgEmptyList;

  /**
   * This is a nested binding for an included layout, not a view. The subclass invalidates it,
   * checks it for pending work and executes it together with itself.
   */
  @NonNull
  public final LayoutItemFeatureBinding layoutItemFeature;

  @NonNull
  public final ConstraintLayout layoutScroll;

  @NonNull
  public final View line;

  @NonNull
  public final View lineTabOne;

  @NonNull
  public final View lineTabTwo;

  @NonNull
  public final ConstraintLayout linearLayoutCompat;

  /**
   * FragmentProfileBindingImpl fills this from slot 0 of its bindings array, the layout root.
   */
  @NonNull
  public final MotionLayout mainLayoutProfile;

  /**
   * This is the second nested binding. It is handled the same way as layoutItemFeature.
   */
  @NonNull
  public final NavHeaderMainBinding navHeaderMain;

  /**
   * The subclass sets this list's adapter and its ringtone data during each binding pass.
   */
  @NonNull
  public final RecyclerView recyclerViewProfile;

  @NonNull
  public final AppCompatTextView textDownloaded;

  @NonNull
  public final AppCompatTextView textFavorite;

  @NonNull
  public final AppCompatTextView titleMyList;

  @NonNull
  public final AppCompatTextView txtNoItem;

  /**
   * getAdapter reads this field. Only the subclass's setAdapter writes it, and that setter also
   * marks the field dirty for the next pass.
   */
  @Bindable
  protected RingtoneAdapter mAdapter;

  @Bindable
  protected ProfileViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observed slots to track.
   * FragmentProfileBindingImpl passes 3.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconTitleMyList, AppCompatImageView imgEmptyList,
      LayoutItemFeatureBinding layoutItemFeature, ConstraintLayout layoutScroll, View line,
      View lineTabOne, View lineTabTwo, ConstraintLayout linearLayoutCompat,
      MotionLayout mainLayoutProfile, NavHeaderMainBinding navHeaderMain,
      RecyclerView recyclerViewProfile, AppCompatTextView textDownloaded,
      AppCompatTextView textFavorite, AppCompatTextView titleMyList, AppCompatTextView txtNoItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconTitleMyList = iconTitleMyList;
    this.imgEmptyList = imgEmptyList;
    this.layoutItemFeature = layoutItemFeature;
    this.layoutScroll = layoutScroll;
    this.line = line;
    this.lineTabOne = lineTabOne;
    this.lineTabTwo = lineTabTwo;
    this.linearLayoutCompat = linearLayoutCompat;
    this.mainLayoutProfile = mainLayoutProfile;
    this.navHeaderMain = navHeaderMain;
    this.recyclerViewProfile = recyclerViewProfile;
    this.textDownloaded = textDownloaded;
    this.textFavorite = textFavorite;
    this.titleMyList = titleMyList;
    this.txtNoItem = txtNoItem;
  }

  @Nullable
  public RingtoneAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * This is abstract so the concrete binding can set its dirty bit, notify property observers and
   * request a rebind whenever the value is stored.
   */
  public abstract void setAdapter(@Nullable RingtoneAdapter adapter);

  @Nullable
  public ProfileViewModel getVm() {
    return mVm;
  }

  /**
   * Like setAdapter, this is implemented by the subclass. There, a new view model also makes the
   * next pass re-read its ringtone list.
   */
  public abstract void setVm(@Nullable ProfileViewModel vm);

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated and wrapped in its binding. With attachToRoot false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, 2131624057, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates a detached view tree.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, 2131624057, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a ViewDataBinding. This wraps an already
    // inflated view instead of inflating a new one.
    return (FragmentProfileBinding)bind(component, view, 2131624057);
  }
}
