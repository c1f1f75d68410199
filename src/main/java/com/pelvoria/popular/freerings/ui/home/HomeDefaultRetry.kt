/*
 * After a two-second wait, either asks the view model to retry loading the home default or, once
 * retries run out, logs the home page event a single time.
 */
package com.pelvoria.popular.freerings.ui.home

import logging.Logger
import app.session.SessionManager
import app.settings.AppSettings
import kotlinx.coroutines.delay

class HomeDefaultRetry(private val count: Int, private val fragment: HomeFragment) { suspend operator fun invoke() {
        delay(2000)
        // The counter's value must be non-null here, or !! throws.
        if (AppSettings.getInstance().isActiveServer() && SessionManager.getInstance().getCounter().value!! < 3 && count < 3) {
            if (count != 0) {
                Logger.log(">>>>>>>>>>>>>>>>>>Start call retry get home default")
                fragment.viewModel.getRetryHomeDefault()
            }
        } else {
            // Count 3 or 4 logs the event once, guarded by the banner-shown flag.
            if (count in 3..4) {
                val session = SessionManager.getInstance()
                if (session.isBannerShown().not()) {
                    session.setBannerShown(true)
                    fragment.logEventHomePage()
                }
            }
        }
    } }
