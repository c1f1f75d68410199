/*
 * Static member injector that writes the given FirebaseEventTracker into ProfileFragment's
 * eventTrackingManager field, without any null check.
 */
package com.pelvoria.popular.freerings.ui.profile;

import app.tracking.FirebaseEventTracker;

public final class ProfileFragmentEventTrackingInjector {
  public static void injectEventTrackingManager(ProfileFragment instance,
      FirebaseEventTracker eventTrackingManager) {
    instance.eventTrackingManager = eventTrackingManager;
  }
}
