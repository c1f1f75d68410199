package com.pelvoria.popular.freerings.di.module;

import ringtone.api.ApiRepository;
import app.data.repository.FeedbackRepository;

public final class ProvideRepositoryModule implements nb.a_2 {
  /**
   * The feedback repository is built from the API repository through the given RepositoryModule.
   */
  public static FeedbackRepository provide(RepositoryModule module, ApiRepository apiRepository) {
    return mb.b.c(module.provideFeedbackRepository(apiRepository));
  }
}
