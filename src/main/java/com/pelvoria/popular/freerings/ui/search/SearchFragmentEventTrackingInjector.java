/*
 * Static member injector that writes the given FirebaseEventTracker into SearchFragment's
 * eventTrackingManager field, without any null check.
 */
package com.pelvoria.popular.freerings.ui.search;

import app.tracking.FirebaseEventTracker;

public final class SearchFragmentEventTrackingInjector {
  public static void injectEventTrackingManager(SearchFragment instance,
      FirebaseEventTracker eventTrackingManager) {
    instance.eventTrackingManager = eventTrackingManager;
  }
}
