/*
 * Installs a SafeClickListener with its default 1000 ms debounce on this view.
 */
package com.pelvoria.popular.freerings.common.extension

import android.view.View

fun View.setSafeClickListener(onSafeClick: (View) -> Unit) {

    val safeClickListener = SafeClickListener { onSafeClick(it) }
    setOnClickListener(safeClickListener)
}
