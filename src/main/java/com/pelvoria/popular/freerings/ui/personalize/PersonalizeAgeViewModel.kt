/*
 * Collects profile and location data for the personalization age step. registerProfile passes the
 * profile to the use case and, on success, stores the returned id in the session singleton.
 * getCityCountryByInfo fetches a location from the given URL, updates this model's country and
 * city, saves the city in app settings and reports it to event tracking. The two calls are
 * independent, return nothing to the caller, and only log their failures.
 */
package com.pelvoria.popular.freerings.ui.personalize

import androidx.lifecycle.viewModelScope
import ringtone.api.ApiRepository
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.data.model.ObjectProfile
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger
import app.network.ApiErrorResponse
import app.network.ApiExceptionResponse
import app.network.ApiResponse
import app.session.SessionManager
import app.settings.AppSettings
import app.remoteconfig.ProfileUserUseCase

class PersonalizeAgeViewModel(
    private val profileUserUseCase: ProfileUserUseCase,
    private val apiClient: ApiRepository,
) : BaseViewModel<Any>() {

    /**
     * These placeholders stay in place when the location lookup fails or has not finished yet.
     */
    var country = "OT"
    var city = "OT"

    fun registerProfile(objectProfile: ObjectProfile) {
        // This runs on a new MainScope rather than viewModelScope, so the callback is not
        // cancelled when this ViewModel is cleared.
        profileUserUseCase(
            ProfileUserUseCase.ProfileParams(
                objectProfile,
                true,
            ),
            scope = MainScope()
        ) {
            it.fold(
                {
                    Logger.log("registerProfile fail $it")
                },
                {
                    // This overwrites the session's query with the new id, which becomes null if
                    // the response carries no data.
                    SessionManager.getInstance().query = it.data?.id
                    Logger.log("registerProfile success, userIdRegister: ${SessionManager.getInstance().query}")
                },
            )
        }
    }

    fun getCityCountryByInfo(url: String) {
        viewModelScope.launch {
            try {
                when (val result = apiClient.getCountry(url)) {
                    is ApiResponse.Success -> {
                        country = result.data.country
                        city = result.data.city
                        // Settings receive "OT" in place of a null city.
                        AppSettings.getInstance().city = result.data.city ?: "OT"
                        MainApplication.instance.eventTrackingManager.trackCity(result.data.city)
                        Logger.log("${"getCityCountryByInfo"} country =  ${result.data.country} , city = ${result.data.city} ")
                    }
                    is ApiErrorResponse -> {
                        result.message.let { Logger.log("getCityCountryByInfo Fail : $it") }
                    }
                    is ApiExceptionResponse -> {
                        Logger.log("getCityCountryByInfo Fail : ${result.error.message}")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
