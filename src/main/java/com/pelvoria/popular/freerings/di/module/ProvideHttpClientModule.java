/*
 * Builds the OkHttpClient through NetworkModule.INSTANCE from a CacheDao, so the DAO must exist
 * first. A null client is rejected.
 */
package com.pelvoria.popular.freerings.di.module;

import data.db.dao.CacheDao;
import okhttp3.OkHttpClient;

public final class ProvideHttpClientModule {
  public static OkHttpClient provide(CacheDao cache) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(cache));
  }
}
