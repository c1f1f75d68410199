/*
 * Callbacks through which the view model forwards clicks to the fragment.
 */
package com.pelvoria.popular.freerings.ui.requestnewring

interface RequestNewRingNavigator {
    fun itemClickCheck(isCheckUpdate: Boolean)
    fun itemClickSubmit()
}
