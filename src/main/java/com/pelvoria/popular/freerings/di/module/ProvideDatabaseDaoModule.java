package com.pelvoria.popular.freerings.di.module;

import app.remoteconfig.InitPrivateKeyUseCase;

public final class ProvideDatabaseDaoModule implements nb.a_2 {
  /**
   * The init-private-key use case comes from the given UseCaseModule with no other inputs.
   */
  public static InitPrivateKeyUseCase provide(UseCaseModule module) {
    return mb.b.c(module.provideInitPrivateKeyUseCase());
  }
}
