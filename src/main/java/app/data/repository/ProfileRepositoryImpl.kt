/*
 * Wraps the API client's register and login calls, turning ApiResponse.Success into its data and
 * logging it. Any other response kind yields a freshly built default RegisterResponse instead of
 * an error, so callers can only detect failure from the response's contents.
 */
package app.data.repository

import com.pelvoria.popular.freerings.data.model.ObjectProfile
import com.pelvoria.popular.freerings.data.model.RegisterResponse
import logging.Logger
import app.network.ApiResponse
import ringtone.api.ApiRepository

class ProfileRepositoryImpl(private val apiClient: ApiRepository) : RegisterRepository {

    override suspend fun register(objectProfile: ObjectProfile): RegisterResponse {
        var responseRegister = RegisterResponse()
        val responseRegisterResult = apiClient.register(objectProfile)
        if (responseRegisterResult is ApiResponse.Success) {
            responseRegister = responseRegisterResult.data
            Logger.info("===============>responseRegisterResult: $responseRegister")
        }
        return responseRegister
    }

    /**
     * This follows the same pattern as register and differs only in the API call made.
     */
    override suspend fun login(objectProfile: ObjectProfile): RegisterResponse {
        var responseLogin = RegisterResponse()
        val loginResult = apiClient.login(objectProfile)
        if (loginResult is ApiResponse.Success) {
            responseLogin = loginResult.data
            Logger.info("===============>responseLogin: $responseLogin")
        }
        return responseLogin
    }
}
