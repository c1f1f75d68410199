/*
 * Builds a search URL from a trimmed, normalized query and an offset, fetches the JSON through the
 * API client, and wraps the result in LoadMoreOnline.
 */
package app.data.repository

import com.pelvoria.popular.freerings.data.model.LoadMoreOnline
import com.pelvoria.popular.freerings.data.model.ObjectJson
import app.network.ApiResponse
import ringtone.api.ApiRepository
import app.config.ApiConfig
import app.util.AppUtils2

class SearchRepositoryImpl(private val apiClient: ApiRepository) : SearchRepository {

    override suspend fun searchRingtone(query: String, offset: Int): LoadMoreOnline {
        val safeQuery = AppUtils2.normalizeQuery(query.trim())
        val apiPath = ApiConfig.getInstance()
            .searchRingtoneUrl()
            .query(safeQuery)
            .offset(offset)
            .toString()
        val result = apiClient.getJsonItem(apiPath)
        var loadMoreOnline = LoadMoreOnline(emptyList(), null)
        // On success the data is cast to ObjectJson and the item list is left empty; on any other
        // response the list is empty and the JSON is null.
        if (result is ApiResponse.Success<*>) {
            loadMoreOnline = LoadMoreOnline(emptyList(), result.data as ObjectJson)
        }
        return loadMoreOnline
    }
}
