/*
 * Turns menu presses into navigator calls and posts user feedback to a server. Each onClick method
 * only forwards to its matching FeatureNavigator callback, and sendFeedbackToServer is the one
 * method that does work itself.
 */
package com.pelvoria.popular.freerings.ui.leftmenu

import com.google.gson.Gson
import common.functional.SendSubmitRequestUseCase
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.data.model.Feedback
import com.pelvoria.popular.freerings.ui.main.FeedbackCallback
import network.CrcUtil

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
    /**
     * Serializes the feedback to JSON with a new Gson instance and passes it to CrcUtil.post along
     * with a new FeedbackCallback. This method returns Unit, so the caller gets no result back
     * from here.
     */
    fun sendFeedbackToServer(url: String, feedback: Feedback){
        CrcUtil.post(url, Gson().toJson(feedback), FeedbackCallback())
    }
    fun onClickLogin(){
        navigator.clickLogin()
    }
}
