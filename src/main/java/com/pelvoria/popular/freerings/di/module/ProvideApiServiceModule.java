/*
 * Builds the RingtoneApi from a supplied Retrofit through NetworkModule.INSTANCE and rejects a
 * null result with NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.RingtoneApi;

public final class ProvideApiServiceModule {
  public static RingtoneApi provide(retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiService(retrofit));
  }
}
