package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import dao.RingtoneDao;
import repository.LocalSourceRepository;

public final class ProvideLocalSourceModule implements nb.a_2 {
  /**
   * The local source repository needs both the API repository and the ringtone DAO, passed in this
   * order.
   */
  public static LocalSourceRepository provide(RepositoryModule module, ApiRepository apiRepository, RingtoneDao ringtoneDao) {
    return mb.b.c(module.provideLocalSourceRepository(apiRepository, ringtoneDao));
  }
}
