package com.pelvoria.popular.freerings.di.module;

import analytics.FirebaseAnalyticHelper;

public final class ProvideAnalyticsConfigModule implements nb.a_2 {
  /**
   * Takes no inputs. The analytics helper is created by TrackingModule.
   */
  public static FirebaseAnalyticHelper provide() {
    return mb.b.c(TrackingModule.INSTANCE.provideFirebaseAnalyticHelper());
  }
}
