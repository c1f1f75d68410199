/*
 * After half a second, merges the saved favorites into the ringtone list, hands the result to the
 * fragment and updates session and settings flags. Any exception is printed and logged instead of
 * propagating.
 */
package com.pelvoria.popular.freerings.ui.home

import logging.Logger
import app.session.SessionManager
import app.settings.AppSettings
import com.tp.tracking.event.HomepageDisplay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class HomepageLoader(private val fragment: HomeFragment) { suspend operator fun invoke(scope: CoroutineScope) {
        try {
            delay(500)
            val sessionManager = SessionManager.getInstance()
            // Since favorites must be non-empty, the last clause reduces to firstTypeData not
            // being DEFAULT or currentPage being negative; for example, currentPage 0 with DEFAULT
            // skips everything.
            if (sessionManager.getFavorites().isNotEmpty() && fragment.currentPage < 1 && (sessionManager.getHomePage().firstTypeData != HomepageDisplay.DEFAULT || (sessionManager.getFavorites().isEmpty() || fragment.currentPage != 0))) {
                val getPopularData = scope.async {
                    // Favorites are read again here rather than reusing the list that was checked.
                    fragment.processMergeListRingtone(SessionManager.getInstance().getFavorites())
                }
                fragment.setDataMerge(getPopularData.await())
                val session = SessionManager.getInstance()
                session.getHomePage().setSecondTypeData(HomepageDisplay.DEFAULT)
                session.setInterstitialShown(true)
                val appSetting = AppSettings.getInstance()
                if (appSetting.isFirstUserOpenHomePage()) {
                    appSetting.setFirstUserOpenHomePage(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("Error loadFinishDoneOnlineHomepage: ${Unit}")
        }
    } }
