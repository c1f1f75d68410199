package com.pelvoria.popular.freerings.di.module;

import app.audio.RingtonePlayer;
import app.tracking.FirebaseEventTracker;

public final class ProvideTrackingClientModule implements nb.a_2 {
  /**
   * The ringtone player comes from provideEventLogger, with the event tracker as its only input.
   */
  public static RingtonePlayer provide(FirebaseEventTracker trackingEvent) {
    return mb.b.c(TrackingModule.INSTANCE.provideEventLogger(trackingEvent));
  }
}
