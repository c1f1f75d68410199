/*
 * Supplies CollectionRepository from RepositoryModule.provideSearchRepository with the
 * ApiRepository. A null result raises NullPointerException rather than being injected.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.CollectionRepository;

public final class ProvidePreferencesModule {
  public static CollectionRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSearchRepository(apiRepository));
  }
}
