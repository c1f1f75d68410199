package com.pelvoria.popular.freerings.ui.leftmenu

import androidx.lifecycle.viewModelScope
import common.functional.SendFeedbackRequest
import common.functional.SendSubmitRequestUseCase
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.data.model.RequestRing

/**
 * Apart from sendFeedbackToServer, each method only forwards a click to the navigator.
 */
class FeatureViewModel(private val sendSubmitRequestUseCase: SendSubmitRequestUseCase) :
    BaseViewModel<FeatureNavigator>() {


    fun onClickResetToDefault() {
        navigator.clickResetToDefault()
    }

    fun onClickRequestNewRing(){
        navigator.clickRequestRing()
    }

    fun onClickNotify() {
        navigator.clickSetUpNotify()
    }

    fun onClickShareApp() {
        navigator.clickShareApp()
    }

    fun onClickSendFeedback() {
        navigator.clickSendFeedback()
    }

    fun onClickPrivacyPolicy() {
        navigator.clickPolicy()
    }

    fun onClickFAQ() {
        navigator.clickFAQ()
    }
    fun onClickReport() {
        navigator.onClickReport()
    }
    fun sendFeedbackToServer(url: String){
        // Work launched on viewModelScope is cancelled when this view model is cleared, and the
        // result goes to SendFeedbackCallback, which ignores it.
        sendSubmitRequestUseCase.execute(SendFeedbackRequest(url, RequestRing()),viewModelScope,SendFeedbackCallback)
    }
    fun onClickLogin(){
        navigator.clickLogin()
    }
}
