package com.pelvoria.popular.freerings.application;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Retained component (Hilt's ActivityRetainedC): outlives configuration changes and builds the
 * activity components.
 */
public abstract class ActivityRetainedComponentBase implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
  public abstract ActivityComponentBuilder newActivityBuilder();

  /**
   * Called by ActivityComponentManager when an activity asks for its component.
   */
  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    return newActivityBuilder();
  }
}
