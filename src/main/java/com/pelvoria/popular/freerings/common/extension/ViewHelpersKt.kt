package com.pelvoria.popular.freerings.common.extension

import android.graphics.Rect
import android.view.View

/** The same helpers called with the view as argument. */
fun hideView(view: View) {
    view.visibility = View.GONE
}

fun showView(view: View) {
    view.visibility = View.VISIBLE
}

/** Takes the view out of the layout: no space kept, height dropped to zero. */
fun collapseView(view: View) {
    view.layoutParams?.let {
        it.height = 0
        view.layoutParams = it
    }
    view.visibility = View.GONE
}

/** True when the view is shown and some part of it lies on the screen. */
fun isShownOnScreen(view: View): Boolean {
    if (!view.isShown) return false
    return view.getGlobalVisibleRect(Rect())
}
