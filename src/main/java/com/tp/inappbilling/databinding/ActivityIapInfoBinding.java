/*
 * Typed entry points for the activity_iap_info layout, which exposes no child views as fields.
 * Each inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and bind
 * attaches to a view already inflated from that layout. A subclass chosen by the data binding
 * mapper supplies the actual behaviour.
 */
package com.tp.inappbilling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tp.inappbilling.R;

public abstract class ActivityIapInfoBinding extends ViewDataBinding {
  /**
   * No view arguments are taken because the layout has no child views with ids; the local field
   * count goes straight to ViewDataBinding.
   */
  protected ActivityIapInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityIapInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component when the caller has none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIapInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIapInfoBinding>inflateInternal(inflater, R.layout.activity_iap_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIapInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIapInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached, and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<ActivityIapInfoBinding>inflateInternal(inflater, R.layout.activity_iap_info, null, false, component);
  }

  public static ActivityIapInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIapInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells DataBindingUtil which binding class to create for the view, and the cast
    // relies on the view having come from activity_iap_info.
    return (ActivityIapInfoBinding)bind(component, view, R.layout.activity_iap_info);
  }
}
