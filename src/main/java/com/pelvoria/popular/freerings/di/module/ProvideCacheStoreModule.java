/*
 * Supplies OriginStorageRepository by calling provideFavoriteRepository on the given
 * RepositoryModule with the ApiRepository. A null return throws NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.OriginStorageRepository;

public final class ProvideCacheStoreModule {
  public static OriginStorageRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFavoriteRepository(apiRepository));
  }
}
