package com.pelvoria.popular.freerings.ui.main

import ads.ApplovinAdManager
import billing2.BillingManager
import kotlinx.coroutines.delay

// Reloads ads every 10 seconds until the user is subscribed.
suspend fun periodicCheckCoroutine() {
    // The first reload waits ten seconds, and subscription is rechecked before every reload.
    delay(10000L)
    while (!BillingManager.getInstance().isSubscribed) {
        ApplovinAdManager.preloadAds()
        delay(10000L)
    }
}
