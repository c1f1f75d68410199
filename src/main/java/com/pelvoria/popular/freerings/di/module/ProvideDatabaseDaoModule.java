package com.pelvoria.popular.freerings.di.module;

import app.remoteconfig.InitPrivateKeyUseCase;

public final class ProvideDatabaseDaoModule {
  /**
   * The init-private-key use case comes from the given HelperModule with no other inputs.
   */
  public static InitPrivateKeyUseCase provide(HelperModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHelper());
  }
}
