/*
 * Gets the RingtoneDao from the given DatabaseModule and AppDatabase, so the database must resolve
 * first. A null DAO throws NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import com.pelvoria.popular.freerings.data.db.AppDatabase;

import dao.RingtoneDao;

public final class ProvideCacheDaoModule {
  public static RingtoneDao provide(DatabaseModule module, AppDatabase appDatabase) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRingtoneDao(appDatabase));
  }
}
