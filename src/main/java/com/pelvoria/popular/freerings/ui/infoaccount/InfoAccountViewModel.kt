/*
 * Forwards each account button press straight to the navigator from BaseViewModel and keeps no
 * state or checks of its own.
 */
package com.pelvoria.popular.freerings.ui.infoaccount

import com.pelvoria.popular.freerings.common.base.BaseViewModel

class InfoAccountViewModel : BaseViewModel<InfoAccountNavigator>() {
    fun onClickClearData() {
        navigator.clickClearData()
    }
    fun onClickLogOut() {
        navigator.clickLogOut()
    }
    fun onClickDeleteAccount(){
        navigator.clickDeleteAccount()
    }
}
