/*
 * Serves as the base for DetailActivity and injects its members once the Activity's context
 * becomes available. The constructor registers a listener that calls inject(). That method gets
 * the component from a lazily built ActivityComponentManager, casts it to DetailActivityComponent
 * and injects this instance. getDefaultViewModelProviderFactory wraps the superclass factory with
 * Hilt's activity factory.
 */
package com.pelvoria.popular.freerings.ui.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.pelvoria.popular.freerings.common.base.BaseActivity;
import com.pelvoria.popular.freerings.common.base.BaseViewModel;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DetailActivity<VB extends ViewDataBinding, VM extends BaseViewModel<?>> extends BaseActivity<VB, VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * The field is volatile so that the first, unlocked null check in getComponentManager sees a
   * fully published manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so that repeated context callbacks inject only once. It is set before injecting,
   * so a failed injection is not retried.
   */
  private boolean injected = false;

  /**
   * Registers the listener at construction, so injection runs as soon as the context becomes
   * available.
   */
  Hilt_DetailActivity() {
    _initHiltInternal();
  }

  public dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((DetailActivityComponent) generatedComponent()).inject((DetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  // Created lazily with double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
