/*
 * Supplies MoreAppRepository from RepositoryModule.provideDetailRepository with the ApiRepository.
 * A null result raises NullPointerException rather than being injected.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.MoreAppRepository;

public final class ProvideMapperModule {
  public static MoreAppRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDetailRepository(apiRepository));
  }
}
