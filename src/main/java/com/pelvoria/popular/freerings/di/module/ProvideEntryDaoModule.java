package com.pelvoria.popular.freerings.di.module;

import com.pelvoria.popular.freerings.data.db.AppDatabase;

import data.db.dao.SuggestionDao;

public final class ProvideEntryDaoModule implements nb.a_2 {
  /**
   * The suggestion DAO is taken from the AppDatabase instance passed in.
   */
  public static SuggestionDao provide(DatabaseModule module, AppDatabase appDatabase) {
    return mb.b.c(module.provideSuggestionDao(appDatabase));
  }
}
