/*
 * Hides the VIP invite layout, waits 300 ms, then hides the bottom bar and opens the detail screen
 * for the given item.
 */
package com.pelvoria.popular.freerings.ui.main

import android.view.View
import app.state.NamedCount
import kotlinx.coroutines.delay

suspend fun hideNavigationAndOpenDetailCoroutine(activity: MainActivity, namedCount: NamedCount) {
    activity.hideLayoutInviteVip()
    delay(300)
    // INVISIBLE rather than GONE keeps the bar's space in the layout.
    activity.binding.bottomNavigation.visibility = View.INVISIBLE
    activity.openDetailActivity(namedCount)
}
