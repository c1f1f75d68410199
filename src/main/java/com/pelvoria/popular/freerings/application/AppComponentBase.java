package com.pelvoria.popular.freerings.application;

import java.util.Set;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Singleton component of the app (Hilt's SingletonC). Hilt's managers reach it through the entry
 * points below; the names AppComponent uses are bridged to the names the runtime calls.
 */
public abstract class AppComponentBase implements GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {
  public abstract void injectMainApplication(MainApplication mainApplication);

  public abstract Set<Boolean> getBooleanSet();

  public abstract ActivityRetainedComponentBuilder newActivityRetainedBuilder();

  /**
   * Called by ActivityRetainedComponentManager once per retained scope.
   */
  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return newActivityRetainedBuilder();
  }

  /**
   * An empty set keeps the default fragment getContext() behaviour.
   */
  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    return getBooleanSet();
  }
}
