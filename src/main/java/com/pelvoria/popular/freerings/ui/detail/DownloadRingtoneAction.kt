/*
 * Wraps the fragment's ringtone download as a no-argument callback.
 */
package com.pelvoria.popular.freerings.ui.detail

class DownloadRingtoneAction(
    private val fragment: DetailFragment
) : () -> Unit {

    override fun invoke() {

        fragment.processDownloadRingtone()
    }
}
