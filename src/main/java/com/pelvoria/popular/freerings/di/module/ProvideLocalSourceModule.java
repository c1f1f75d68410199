/*
 * Supplies app.data.repository.RingtoneDao, which is distinct from the imported dao.RingtoneDao
 * parameter, by passing the ApiRepository and that DAO to provideLocalRingtoneRepository. A null
 * result throws.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import dao.RingtoneDao;

public final class ProvideLocalSourceModule {
  public static app.data.repository.RingtoneDao provide(RepositoryModule module, ApiRepository apiRepository, RingtoneDao ringtoneDao) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocalRingtoneRepository(apiRepository, ringtoneDao));
  }
}
