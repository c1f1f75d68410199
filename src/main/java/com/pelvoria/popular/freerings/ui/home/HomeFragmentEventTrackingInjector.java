/*
 * Static member injector that writes the given FirebaseEventTracker into HomeFragment's
 * eventTrackingManager field, without any null check.
 */
package com.pelvoria.popular.freerings.ui.home;

import app.tracking.FirebaseEventTracker;

public final class HomeFragmentEventTrackingInjector {
  public static void injectEventTrackingManager(HomeFragment instance,
      FirebaseEventTracker eventTrackingManager) {
    instance.eventTrackingManager = eventTrackingManager;
  }
}
