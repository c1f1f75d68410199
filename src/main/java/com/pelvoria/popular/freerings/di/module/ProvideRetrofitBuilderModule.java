package com.pelvoria.popular.freerings.di.module;

import okhttp3.OkHttpClient;

public final class ProvideRetrofitBuilderModule implements nb.a_2 {
  /**
   * Built from the OkHttpClient. ProvideApiServiceModule takes this result.
   */
  public static zf.u_2 provide(OkHttpClient client) {
    return mb.b.c(NetworkModule.INSTANCE.provideRetrofit(client));
  }
}
