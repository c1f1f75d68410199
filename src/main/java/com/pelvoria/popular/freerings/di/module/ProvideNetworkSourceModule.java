package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.RegisterRepository;

public final class ProvideNetworkSourceModule implements nb.a_2 {
  /**
   * Builds the register repository from the API repository, using the RepositoryModule instance
   * passed in.
   */
  public static RegisterRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return mb.b.c(module.provideRegisterRepository(apiRepository));
  }
}
