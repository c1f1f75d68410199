package com.pelvoria.popular.freerings.application;

/**
 * Builds a fragment component for one fragment.
 */
public interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
}
