package com.pelvoria.popular.freerings.ui.main

import com.pelvoria.popular.freerings.ads.AdManager
import kotlinx.coroutines.delay
import app.settings.AppSettings

/**
 * Waits half a second, shows the app-open ad, then turns off the showAppOpenAds setting.
 */
suspend fun onRestartCoroutine(activity: MainActivity) {
    delay(500L)
    AdManager.showAppOpenAd(activity)
    AppSettings.getInstance().showAppOpenAds = false
}
