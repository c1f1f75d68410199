package com.pelvoria.popular.freerings.di.module;

import android.content.Context;

import app.consent.ConsentManager;
import app.tracking.FirebaseEventTracker;

public final class ProvideTrackingManagerModule implements nb.a_2 {
  /**
   * The consent manager is built on the event tracker, so the tracker must be available before
   * this runs.
   */
  public static ConsentManager provide(Context context, FirebaseEventTracker trackingEvent) {
    return mb.b.c(TrackingModule.INSTANCE.provideConsentManager(context, trackingEvent));
  }
}
