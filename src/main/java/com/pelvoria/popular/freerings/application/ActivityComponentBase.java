package com.pelvoria.popular.freerings.application;

import com.google.common.collect.ImmutableMap;
import com.pelvoria.popular.freerings.ui.detail.DetailActivityComponent;
import com.pelvoria.popular.freerings.ui.main.MainActivityInjector;
import com.pelvoria.popular.freerings.ui.splash.SplashActivityInjector;

import java.util.Map;
import java.util.Set;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

/**
 * Activity component (Hilt's ActivityC): injects the three activities and hands out the view-model
 * factory and the fragment components.
 */
public abstract class ActivityComponentBase implements ActivityComponent, DetailActivityComponent,
    MainActivityInjector, SplashActivityInjector, DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
  /**
   * Fully qualified class names of the view models the graph builds.
   */
  public abstract Set<String> getViewModelKeys();

  public abstract ViewModelComponentBuilder newViewModelBuilder();

  public abstract FragmentComponentBuilder newFragmentBuilder();

  /**
   * Called by FragmentComponentManager when a fragment asks for its component.
   */
  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    return newFragmentBuilder();
  }

  /**
   * The keys in the form Hilt's view-model factory looks them up: by class, resolved from the names
   * only when asked.
   */
  protected final Map<Class<?>, Boolean> getViewModelKeyMap() {
    ImmutableMap.Builder<String, Boolean> keys = ImmutableMap.builder();
    for (String key : getViewModelKeys()) {
      keys.put(key, Boolean.TRUE);
    }
    return LazyClassKeyMap.of(keys.build());
  }
}
