/*
 * Supplies SuggestionDao from DatabaseModule.provideSuggestionDao for the given AppDatabase, so
 * the database must resolve first. A null DAO throws NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import com.pelvoria.popular.freerings.data.db.AppDatabase;

import data.db.dao.SuggestionDao;

public final class ProvideEntryDaoModule {
  public static SuggestionDao provide(DatabaseModule module, AppDatabase appDatabase) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSuggestionDao(appDatabase));
  }
}
