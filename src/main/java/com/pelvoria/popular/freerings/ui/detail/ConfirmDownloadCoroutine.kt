/*
 * Handles a download request for an online ringtone not yet downloaded: logs a count event,
 * records the UI source, then reports lost connectivity or goes on to ads or a permission
 * confirmation dialog.
 */
package com.pelvoria.popular.freerings.ui.detail

import android.widget.Toast
import com.pelvoria.popular.freerings.ui.dialog.DialogConfirmDownload
import com.tp.tracking.event.ConversionEvent
import com.tp.tracking.event.DownloadStateType
import app.session.SessionManager
import app.util.AppUtils
import app.util.NetworkStateMonitor

class ConfirmDownloadCoroutine(private val fragment: DetailFragment, private val downloaded: Boolean) {

    suspend operator fun invoke() {


        // isOnline is compared with true, so a null value counts as not online.
        if (fragment.viewModel.setRingtone.isOnline == true && !downloaded) {

            fragment.eventTrackingManager.logEvent("ev2_g9_down_count",
                ConversionEvent.builder().build())

            // Set before the connectivity check.
            fragment.viewModel.setRingtone.fromUI = SessionManager.getInstance().getFromUI()

            if (!NetworkStateMonitor.isConnected() ) {

                Toast.makeText(fragment.binding.getRoot().getContext(), com.pelvoria.popular.freerings.R.string.msg_network_unavailable, Toast.LENGTH_SHORT).show()

                if (fragment.isValidRingtone(fragment.viewModel.setRingtone)) {

                    fragment.eventTrackingManager.trackDownloadState(
                        fragment.viewModel.setRingtone.toTrackingRing(),
                        DownloadStateType.LOST_INTERNET
                    )
                }

                // Stops here, so no ad or dialog follows a failed connectivity check.
                return

            } else {

                // With storage permission the flow goes straight to ads; otherwise a confirmation
                // dialog is shown.
                if (AppUtils.hasStoragePermission(fragment.requireContext())) {

                    fragment.processWatchAds()

                } else {

                    val dialog = DialogConfirmDownload.newInstance()

                    dialog.show(fragment.childFragmentManager, null)
                }
            }
        }
    }
}
