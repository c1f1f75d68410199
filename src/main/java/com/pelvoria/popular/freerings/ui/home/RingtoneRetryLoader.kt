/*
 * Merges a retried ringtone list through the fragment, ends the load-more state, shows the merged
 * data and sets the same session and settings flags as the homepage load. Exceptions are printed
 * and logged.
 */
package com.pelvoria.popular.freerings.ui.home

import logging.Logger
import app.session.SessionManager
import app.settings.AppSettings
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.tp.tracking.event.HomepageDisplay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class RingtoneRetryLoader(private val fragment: HomeFragment, private val list: List<Ringtone>) { suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val getPopularData = scope.async {
                fragment.processMergeListRingtone(list)
            }
            val mergedList = getPopularData.await()
            // Load-more is cleared only after the merge succeeds, so a failed merge leaves it set.
            fragment.viewModel.isLoadMore.set(false)
            fragment.setDataMerge(mergedList)
            val session = SessionManager.getInstance()
            session.getHomePage().setSecondTypeData(HomepageDisplay.DEFAULT)
            session.setInterstitialShown(true)
            val appSetting = AppSettings.getInstance()
            // The first-open flag is only ever cleared here, never set.
            if (appSetting.isFirstUserOpenHomePage()) {
                appSetting.setFirstUserOpenHomePage(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("Error ringtoneRetryLiveData: ${Unit}")
        }
    } }
