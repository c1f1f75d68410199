/*
 * Supplies CategoryRepository by passing the ApiRepository to the given RepositoryModule's
 * provideCategoryRepository. A null result raises NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.CategoryRepository;

public final class ProvideDataSourceModule {
  public static CategoryRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCategoryRepository(apiRepository));
  }
}
