package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.CategoryRepository;

public final class ProvideDataSourceModule implements nb.a_2 {
  /**
   * The category repository is built from the API repository through the given RepositoryModule.
   */
  public static CategoryRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return mb.b.c(module.provideCategoryRepository(apiRepository));
  }
}
