/*
 * Declares the three account actions that InfoAccountViewModel forwards, one callback each.
 */
package com.pelvoria.popular.freerings.ui.infoaccount

interface InfoAccountNavigator {
    fun clickClearData()
    fun clickLogOut()
    fun clickDeleteAccount()
}
