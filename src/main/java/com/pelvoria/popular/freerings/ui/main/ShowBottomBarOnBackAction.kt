/*
 * Works like ShowBottomBarDelayedAction but waits only 100 ms before restoring the bottom
 * navigation's visibility when it is hidden.
 */
package com.pelvoria.popular.freerings.ui.main

import android.view.View
import kotlinx.coroutines.delay

internal class ShowBottomBarOnBackAction(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        delay(100L)
        if (activity.binding.bottomNavigation.visibility != View.VISIBLE) {
            activity.binding.bottomNavigation.visibility = View.VISIBLE
        }
    }
}
