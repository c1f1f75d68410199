/*
 * Supplies SearchRepository from RepositoryModule.provideUserRepository with the ApiRepository. A
 * null result raises NullPointerException rather than being injected.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.SearchRepository;

public final class ProvideRemoteSourceModule {
  public static SearchRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserRepository(apiRepository));
  }
}
