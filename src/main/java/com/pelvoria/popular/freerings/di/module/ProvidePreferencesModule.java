package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.CollectionRepository;

public final class ProvidePreferencesModule implements nb.a_2 {
  /**
   * The collection repository is built from the API repository through the given RepositoryModule.
   */
  public static CollectionRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return mb.b.c(module.provideCollectionRepository(apiRepository));
  }
}
