/*
 * Obtains the CacheDao for an AppDatabase through NetworkModule.INSTANCE. The database must
 * resolve first, and a null DAO throws NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import com.pelvoria.popular.freerings.data.db.AppDatabase;

import data.db.dao.CacheDao;

public final class ProvideCacheModule {
  public static CacheDao provide(AppDatabase appDatabase) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCacheDao(appDatabase));
  }
}
