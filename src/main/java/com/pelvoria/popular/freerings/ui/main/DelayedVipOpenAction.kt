/*
 * Waits half a second, then clears the application's showAppOpenAds flag before asking the
 * activity to open the age-group VIP home screen.
 */
package com.pelvoria.popular.freerings.ui.main

import com.pelvoria.popular.freerings.application.MainApplication
import kotlinx.coroutines.delay

internal class DelayedVipOpenAction(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        delay(500L)
        MainApplication.getInstance().showAppOpenAds = false
        activity.goVipByAgeGroupOpenHome()
    }
}
