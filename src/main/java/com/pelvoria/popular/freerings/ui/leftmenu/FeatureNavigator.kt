/*
 * Declares nine menu-action callbacks; FeatureViewModel calls each one from one matching onClick
 * method.
 */
package com.pelvoria.popular.freerings.ui.leftmenu

interface FeatureNavigator {

    fun clickResetToDefault()
    fun clickRequestRing()
    fun clickSetUpNotify()
    fun clickShareApp()
    fun clickSendFeedback()
    fun clickPolicy()
    fun clickFAQ()
    fun onClickReport()
    fun clickLogin()

}
