/*
 * Supplies SuggestionRepository from RepositoryModule.provideSuggestionRepository, which combines
 * the ApiRepository with the SuggestionDao, so both must already resolve. A null repository raises
 * NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import data.db.dao.SuggestionDao;
import app.data.repository.SuggestionRepository;

public final class ProvideDaoModule {
  public static SuggestionRepository provide(RepositoryModule module, ApiRepository apiRepository, SuggestionDao suggestionDao) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSuggestionRepository(apiRepository, suggestionDao));
  }
}
