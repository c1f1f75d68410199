package com.pelvoria.popular.freerings.application;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds the retained component; the saved-state holder Hilt hands over is not used by any binding of this graph.
 */
public interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
  @Override
  default ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
    return this;
  }
}
