/*
 * Static setters that place a RingtonePlayer and a ConsentManager into a BaseActivity's fields
 * from outside the class. Each setter works for any type arguments of BaseActivity and replaces
 * whatever the field held before.
 */
package com.pelvoria.popular.freerings.common.base;

import app.audio.RingtonePlayer;
import app.consent.ConsentManager;

public final class BaseActivityInjector {
  public static void setRingtonePlayer(BaseActivity<?, ?> instance, RingtonePlayer ringtonePlayer) {
    // Writes the lateinit field directly, so ringtonePlayer must not be private.
    instance.ringtonePlayer = ringtonePlayer;
  }

  public static void setGoogleMobileAdsConsentManager(BaseActivity<?, ?> instance,
      ConsentManager googleMobileAdsConsentManager) {
    instance.googleMobileAdsConsentManager = googleMobileAdsConsentManager;
  }
}
