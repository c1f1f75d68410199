/*
 * Supplies the FirebaseAnalyticHelper from TrackingModule.INSTANCE and throws NullPointerException
 * if that provider returns null.
 */
package com.pelvoria.popular.freerings.di.module;

import analytics.FirebaseAnalyticHelper;

public final class ProvideAnalyticsConfigModule {
  public static FirebaseAnalyticHelper provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.provideFirebaseAnalyticHelper());
  }
}
