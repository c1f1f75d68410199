/*
 * Wraps the activity's setupInAppUpdate as a no-argument callback, used when the free-trial dialog
 * is dismissed.
 */
package com.pelvoria.popular.freerings.ui.main

internal class SetupInAppUpdateAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.setupInAppUpdate()
    }
}
