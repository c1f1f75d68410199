package com.pelvoria.popular.freerings.di.module;

import ringtone.api.RingtoneApi;

public final class ProvideApiServiceModule implements nb.a_2 {
  /**
   * The API service is built from the value that ProvideRetrofitBuilderModule returns.
   */
  public static RingtoneApi provide(zf.u_2 retrofit) {
    return mb.b.c(NetworkModule.INSTANCE.provideApiService(retrofit));
  }
}
