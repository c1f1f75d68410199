/*
 * Supplies a String from TrackingModule.INSTANCE.getAppId with no inputs, and rejects null.
 */
package com.pelvoria.popular.freerings.di.module;

public final class ProvideVersionNameModule {
  public static String provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.getAppId());
  }
}
