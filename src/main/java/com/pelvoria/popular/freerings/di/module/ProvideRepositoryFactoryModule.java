/*
 * Supplies RingtoneSetter from RepositoryModule.provideRingtoneRepository, which takes the
 * ApiRepository and the dao.RingtoneDao together. Both must resolve first, and a null result
 * throws NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import dao.RingtoneDao;
import app.data.repository.RingtoneSetter;

public final class ProvideRepositoryFactoryModule {
  public static RingtoneSetter provide(RepositoryModule module, ApiRepository apiRepository, RingtoneDao ringtoneDao) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRingtoneRepository(apiRepository, ringtoneDao));
  }
}
