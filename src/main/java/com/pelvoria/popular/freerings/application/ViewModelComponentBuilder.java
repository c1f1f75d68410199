package com.pelvoria.popular.freerings.application;

/**
 * Builds a view-model component from the saved-state handle and lifecycle of one view model.
 */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
}
