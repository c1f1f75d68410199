/*
 * Supplies a String computed by TrackingModule.INSTANCE.getDeviceId for the given Context, and
 * rejects null.
 */
package com.pelvoria.popular.freerings.di.module;

import android.content.Context;

public final class ProvideAppVersionModule {
  public static String provide(Context app) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.getDeviceId(app));
  }
}
