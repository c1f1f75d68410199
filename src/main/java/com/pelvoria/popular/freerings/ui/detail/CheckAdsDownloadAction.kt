/*
 * Shows a rewarded ad from the detail screen, downloads directly when none is shown, and closes
 * the loading dialog in both cases.
 */
package com.pelvoria.popular.freerings.ui.detail

import androidx.appcompat.app.AppCompatActivity
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.ui.dialog.AdsLoadingDialog

class CheckAdsDownloadAction(
    private val fragment: DetailFragment
) : () -> Unit {

    override fun invoke() {

        val adManager = AdManager

        val activity = fragment.requireActivity() as AppCompatActivity

        val shown = adManager.showRewardedAd(
            activity,
            fragment.ringtonePlayer
        )

        // With an ad shown, this method itself starts no download.
        if (!shown) {

            fragment.processDownloadRingtone()
        }

        AdsLoadingDialog.dismiss(
            fragment.childFragmentManager
        )
    }
}
