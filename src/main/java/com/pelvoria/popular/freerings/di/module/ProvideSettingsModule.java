/*
 * Wraps a RingtoneApi into an ApiRepository through NetworkModule.INSTANCE.provideApiClient. A
 * null return raises NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import ringtone.api.RingtoneApi;

public final class ProvideSettingsModule {
  public static ApiRepository provide(RingtoneApi apiService) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiClient(apiService));
  }
}
