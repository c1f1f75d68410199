package com.pelvoria.popular.freerings.ui.detail

import app.state.FlagPair
import com.pelvoria.popular.freerings.ui.dialog.AdsLoadingDialog
import kotlinx.coroutines.delay
import logging.Logger

/**
 * Shows the ads loading dialog while the flag is not set,
 * otherwise dismisses it after a short delay.
 */
internal class AdLoadingEventCoroutine(
    private val flags: FlagPair,
    private val fragment: DetailFragment,
) {

    suspend operator fun invoke() {

        if (!flags.firstFlag) {

            Logger.log("==============Show AdsLoadingDialog")

            AdsLoadingDialog.show(
                fragment.childFragmentManager,
                FinishAdAction()
            )

        } else {

            // Keeps the dialog up 800 ms before dismissing. The delay is cancellable, so
            // cancelling the caller skips the dismiss.
            delay(800)

            AdsLoadingDialog.dismiss(
                fragment.childFragmentManager
            )
        }
    }
}
