package com.pelvoria.popular.freerings.application;

/**
 * Builds an activity component for one activity.
 */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
}
