/*
 * Static member injector that writes the given FirebaseEventTracker into MainActivity's
 * eventTrackingManager field, without any null check.
 */
package com.pelvoria.popular.freerings.ui.main;

import app.tracking.FirebaseEventTracker;

public final class MainActivityEventTrackingInjector {
  public static void injectEventTrackingManager(MainActivity instance,
      FirebaseEventTracker eventTrackingManager) {
    instance.eventTrackingManager = eventTrackingManager;
  }
}
