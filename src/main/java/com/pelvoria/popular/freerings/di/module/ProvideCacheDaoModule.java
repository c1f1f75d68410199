package com.pelvoria.popular.freerings.di.module;

import com.pelvoria.popular.freerings.data.db.AppDatabase;

import dao.RingtoneDao;

public final class ProvideCacheDaoModule implements nb.a_2 {
  /**
   * The ringtone DAO is taken from the AppDatabase instance passed in.
   */
  public static RingtoneDao provide(DatabaseModule module, AppDatabase appDatabase) {
    return mb.b.c(module.provideRingtoneDao(appDatabase));
  }
}
