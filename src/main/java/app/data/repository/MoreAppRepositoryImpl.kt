/*
 * Fetches the app list once and keeps it in cashedApp, so later calls return it without a request.
 * A failed or empty response leaves it empty, so the next call asks again.
 */
package app.data.repository

import app.network.ApiResponse
import com.pelvoria.popular.freerings.data.model.AppResponse
import ringtone.api.ApiRepository

class MoreAppRepositoryImpl(
    private val apiClient: ApiRepository,

    ) : MoreAppRepository {
    var cashedApp: List<AppResponse.App> = emptyList()
    override suspend fun getMoreApp(): List<AppResponse.App> {
        if (cashedApp.isNotEmpty()) {
            return cashedApp
        }
        val result = apiClient.getApps()
        if (result is ApiResponse.Success && result.value.data.isNotEmpty()) {
            cashedApp = result.value.data
        }
        return cashedApp
    }
}
