/*
 * Supplies ConsentManager from TrackingModule.INSTANCE.provideEventSender using the Context and a
 * FirebaseEventTracker. The tracker must exist first, and a null result throws
 * NullPointerException.
 */
package com.pelvoria.popular.freerings.di.module;

import android.content.Context;

import app.consent.ConsentManager;
import app.tracking.FirebaseEventTracker;

public final class ProvideTrackingManagerModule {
  public static ConsentManager provide(Context context, FirebaseEventTracker trackingEvent) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.provideEventSender(context, trackingEvent));
  }
}
