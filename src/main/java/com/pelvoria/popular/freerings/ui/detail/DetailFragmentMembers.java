/*
 * Assigns the given FirebaseEventTracker straight into the DetailFragment's non-private
 * eventTrackingManager field, with no null check.
 */
package com.pelvoria.popular.freerings.ui.detail;

import app.tracking.FirebaseEventTracker;

public final class DetailFragmentMembers {
  public static void injectEventTrackingManager(DetailFragment instance,
      FirebaseEventTracker eventTrackingManager) {
    instance.eventTrackingManager = eventTrackingManager;
  }
}
