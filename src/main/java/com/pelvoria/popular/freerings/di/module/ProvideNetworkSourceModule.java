/*
 * Supplies RegisterRepository from RepositoryModule.provideDownloadRepository with the
 * ApiRepository. A null result raises NullPointerException rather than being injected.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.RegisterRepository;

public final class ProvideNetworkSourceModule {
  public static RegisterRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDownloadRepository(apiRepository));
  }
}
