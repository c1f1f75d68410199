/*
 * Supplies FeedbackRepository from RepositoryModule.provideHomeRepository with the ApiRepository.
 * A null result raises NullPointerException rather than being injected.
 */
package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.FeedbackRepository;

public final class ProvideRepositoryModule {
  public static FeedbackRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHomeRepository(apiRepository));
  }
}
