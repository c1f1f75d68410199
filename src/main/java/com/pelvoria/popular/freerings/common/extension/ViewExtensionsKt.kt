package com.pelvoria.popular.freerings.common.extension

import android.view.View

/**
 * Replaces any existing click listener and uses the default 1000 ms debounce.
 */
fun View.setSafeClickListener(onSafeClick: (View) -> Unit) {

    val safeClickListener = SafeClickListener { onSafeClick(it) }
    setOnClickListener(safeClickListener)
}

fun showView(view: View) { view.visibility = View.VISIBLE }
fun hideView(view: View) { view.visibility = View.GONE }
/** Takes the view out of the layout, so it leaves no empty space. */
fun collapseView(view: View) { view.visibility = View.GONE }
fun View.setVisible() { visibility = View.VISIBLE }
fun View.setInvisible() { visibility = View.INVISIBLE }
fun View.setGone() { visibility = View.GONE }
