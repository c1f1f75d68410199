/*
 * Nine View extensions, each setting visibility to one constant and doing nothing else. hideView,
 * gone, setGone and hide all set GONE, and showView, visible, setVisible and show all set VISIBLE.
 */
package com.pelvoria.popular.freerings.common.extension

import android.view.View

/** Visibility helpers of the screens, as extensions: GONE, VISIBLE, INVISIBLE. */
fun View.hideView() {
    visibility = View.GONE
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

/**
 * Unlike the GONE setters, this one keeps the view's space in the layout while hiding it.
 */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
