/*
 * Builds retrofit2.Retrofit from an OkHttpClient through NetworkModule.INSTANCE, and rejects null
 * with NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import okhttp3.OkHttpClient;

public final class ProvideRetrofitBuilderModule {
  public static retrofit2.Retrofit provide(OkHttpClient client) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(client));
  }
}
