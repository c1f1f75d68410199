package com.pelvoria.popular.freerings.application;

import app.consent.ConsentManager;
import app.data.repository.RingtoneDao;
import app.tracking.FirebaseEventTracker;

public final class MainApplicationInjector {
  public static void injectEventTrackingManager(MainApplication instance,
      FirebaseEventTracker eventTrackingManager) {
    // Writes the lateinit fields directly, so they must not be private.
    instance.eventTrackingManager = eventTrackingManager;
  }

  /**
   * The app version binding is the device id (TrackingModule.getDeviceId), read as MOBILE_ID.
   */
  public static void injectAppVersion(MainApplication instance, String appVersion) {
    instance.MOBILE_ID = appVersion;
  }

  /**
   * The app id binding is the user agent (TrackingModule.getUserAgent), read as HEADER_USER_AGENT.
   */
  public static void injectAppId(MainApplication instance, String appId) {
    instance.HEADER_USER_AGENT = appId;
  }

  public static void injectRingtoneDao(MainApplication instance, RingtoneDao ringtoneDao) {
    instance.ringtoneDao = ringtoneDao;
  }

  /**
   * Read as googleConsentManager.
   */
  public static void injectConsentManager(MainApplication instance, ConsentManager consentManager) {
    instance.googleConsentManager = consentManager;
  }
}
