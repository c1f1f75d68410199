/*
 * Holds the new-or-update choice and forwards radio and submit clicks to the navigator, which must
 * be set before any click handler runs. Sending goes through the injected use case.
 */
package com.pelvoria.popular.freerings.ui.requestnewring

import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.data.model.RequestRing
import common.functional.SendFeedbackRequest
import common.functional.SendSubmitRequestUseCase

class RequestNewRingViewModel(private val sendSubmitRequestUseCase: SendSubmitRequestUseCase) : BaseViewModel<RequestNewRingNavigator>() {
    /**
     * The fragment reads this when it builds the request type; it starts as a new-ring request.
     */
    var isRequestUpdate = false

    fun onClickCheckNew() {
        isRequestUpdate = false
        navigator.itemClickCheck(false)
    }


    fun onClickCheckUpdate() {
        isRequestUpdate = true
        navigator.itemClickCheck(true)
    }

    fun onClickSubmit() {
        navigator.itemClickSubmit()
    }

    fun sendFeedbackToServer(url: String, requestRing: RequestRing) {
        sendSubmitRequestUseCase.execute(SendFeedbackRequest(url, requestRing))
    }
}
