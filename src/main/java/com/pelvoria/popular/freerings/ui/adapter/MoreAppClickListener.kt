/*
 * Handles a tap on a more-app row. It opens the ringtone's store listing from the row's context,
 * requests content built from the ringtone id, and sends a more-app tracking event tagged home and
 * parallax.
 */
package com.pelvoria.popular.freerings.ui.adapter

import android.view.View
import app.config.ApiConfig
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.tp.tracking.event.StatusType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppUtils

class MoreAppClickListener(private val adapter: RingtoneAdapter, private val ringtone: Ringtone, private val holder: RingtoneAdapter.MoreAppViewHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        // Work runs on the IO dispatcher in the adapter's scope. A null url skips the store
        // opening and both requests.
        adapter.coroutineScopeViewModel.launch(Dispatchers.IO) {
            ringtone.url?.let { url ->
                AppUtils.openStoreListing(holder.binding.root.context, url, null)
                AppUtils.requestUrlContent(
                    ApiConfig.Config.builder().setRingtoneId(ringtone.id).build())
                MainApplication.getInstance().eventTrackingManager.sendMoreApp(
                    "home",
                    StatusType.OK, "parallax"
                )
            }
        }
    }
}
