/*
 * Callback that closes the ads loading dialog on the fragment's child manager, then starts the
 * ringtone download.
 */
package com.pelvoria.popular.freerings.ui.detail

import com.pelvoria.popular.freerings.ui.dialog.AdsLoadingDialog

class ShowAdsThenDownloadAction(
    private val fragment: DetailFragment
) : () -> Unit {

    override fun invoke() {

        AdsLoadingDialog.dismiss(
            fragment.childFragmentManager
        )

        fragment.processDownloadRingtone()
    }
}
