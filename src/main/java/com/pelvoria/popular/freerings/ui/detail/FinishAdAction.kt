/*
 * Callback that has the interstitial manager post its ads status when run.
 */
package com.pelvoria.popular.freerings.ui.detail

import com.pelvoria.popular.freerings.ads.AdManager

class FinishAdAction : () -> Unit {

    override fun invoke() {

        AdManager
            .getInterstitialManager()
            .postAdsStatus()
    }
}
