/*
 * Supplies RingtonePlayer from TrackingModule.INSTANCE.provideEventLogger, built on a
 * FirebaseEventTracker, so the tracker must resolve first. A null result throws.
 */
package com.pelvoria.popular.freerings.di.module;

import app.audio.RingtonePlayer;
import app.tracking.FirebaseEventTracker;

public final class ProvideTrackingClientModule {
  public static RingtonePlayer provide(FirebaseEventTracker trackingEvent) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.provideEventLogger(trackingEvent));
  }
}
