/*
 * Builds the FirebaseEventTracker by passing the Context, ContentType, ContentGroupType,
 * FirebaseAnalyticHelper and the two Strings versionName and appId, in that order, to
 * TrackingModule.INSTANCE.provideEventTrackingManager. A null tracker throws.
 */
package com.pelvoria.popular.freerings.di.module;

import android.content.Context;

import analytics.FirebaseAnalyticHelper;
import com.tp.tracking.event.ContentGroupType;
import com.tp.tracking.event.ContentType;
import app.tracking.FirebaseEventTracker;

public final class ProvideTrackingEventModule {
  public static FirebaseEventTracker provide(Context context, ContentType contentType, ContentGroupType contentGroupType, FirebaseAnalyticHelper analyticHelper, String versionName, String appId) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TrackingModule.INSTANCE.provideEventTrackingManager(context, contentType, contentGroupType, analyticHelper, versionName, appId));
  }
}
