/*
 * After a 300 ms pause, makes the activity's bottom navigation visible, changing it only when it
 * is not already visible.
 */
package com.pelvoria.popular.freerings.ui.main

import android.view.View
import kotlinx.coroutines.delay

internal class ShowBottomBarDelayedAction(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        delay(300L)
        if (activity.binding.bottomNavigation.visibility != View.VISIBLE) {
            activity.binding.bottomNavigation.visibility = View.VISIBLE
        }
    }
}
