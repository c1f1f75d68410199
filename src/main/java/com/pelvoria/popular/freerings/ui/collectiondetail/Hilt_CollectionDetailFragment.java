package com.pelvoria.popular.freerings.ui.collectiondetail;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.pelvoria.popular.freerings.common.base.BaseFragment;
import com.pelvoria.popular.freerings.common.base.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CollectionDetailFragment that injects its members once, when the fragment is first attached to its activity.
 */
public abstract class Hilt_CollectionDetailFragment<VB extends ViewDataBinding, VM extends BaseViewModel<?>>
    extends BaseFragment<VB, VM> implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CollectionDetailFragment() {
    super();
  }

  /**
   * Members are injected right after the base class has handled the attach, before onCreate.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  protected void inject() {
    // The flag is set before injecting, so a failed injection is never retried.
    if (!injected) {
      injected = true;
      ((CollectionDetailComponent) generatedComponent()).inject((CollectionDetailFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Double-checked locking: the volatile field makes one shared manager visible to all threads.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * The fragment component is built from the host activity's component, so the fragment must be
   * attached to a Hilt activity before generatedComponent() is first called.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
