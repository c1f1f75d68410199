package com.pelvoria.popular.freerings.application;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import javax.inject.Provider;

/**
 * View-model component (Hilt's ViewModelC): one per view model created through Hilt's factory.
 */
public abstract class ViewModelComponentBase implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  /**
   * Providers keyed by the view model's fully qualified class name.
   */
  public abstract Map<String, Provider<ViewModel>> getViewModelMap();

  @Override
  public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    return LazyClassKeyMap.of(getViewModelMap());
  }

  /**
   * No view model of the graph is built by an assisted factory.
   */
  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }
}
