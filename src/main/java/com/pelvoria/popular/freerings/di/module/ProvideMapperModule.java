package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.MoreAppRepository;

public final class ProvideMapperModule implements nb.a_2 {
  /**
   * The more-app repository is built from the API repository through the given RepositoryModule.
   */
  public static MoreAppRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return mb.b.c(module.provideMoreAppRepository(apiRepository));
  }
}
