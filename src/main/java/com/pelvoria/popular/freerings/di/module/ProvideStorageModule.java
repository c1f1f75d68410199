/*
 * Supplies RingtoneSetter2 from RepositoryModule.provideLocalDataSource for the Application. A
 * null result raises NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import android.app.Application;

import app.data.repository.RingtoneSetter2;

public final class ProvideStorageModule {
  public static RingtoneSetter2 provide(RepositoryModule module, Application app) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocalDataSource(app));
  }
}
