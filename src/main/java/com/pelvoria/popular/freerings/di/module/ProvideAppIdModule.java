/*
 * Supplies a String computed by TrackingModule.INSTANCE.getUserAgent for the given Context, and
 * rejects null.
 */
package com.pelvoria.popular.freerings.di.module;

import android.content.Context;

public final class ProvideAppIdModule {
  public static String provide(Context app) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.getUserAgent(app));
  }
}
