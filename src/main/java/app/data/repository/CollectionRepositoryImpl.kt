/*
 * Reads ringtone collections from the API client and fills the shared SessionManager lists.
 * Collections and their ringtones come from requests built on ApiConfig.current params.
 * setListCollectionData first adds the fixed top entries to searchResults, then turns each
 * collection into a Ringtone and appends it to playlist.
 */
package app.data.repository

import app.config.ApiConfig
import app.network.ApiResponse
import app.session.SessionManager
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.ObjectCollection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ringtone.api.ApiRepository

class CollectionRepositoryImpl(
    private val apiClient: ApiRepository,
) : CollectionRepository {
    /**
     * Returns the response data only for a Success with at least one item; a failure and an empty
     * list of data both give an empty list.
     */
    override suspend fun getListCollection(): List<ObjectCollection.Collection> {
        val params = ApiConfig.current.requestParams
        val result = apiClient.getCollection(params.toString())
        if (result is ApiResponse.Success && result.value.data.isNotEmpty()) {
            return result.value.data
        }
        return emptyList()
    }

    override suspend fun setListCollectionData(
        data: List<ObjectCollection.Collection>,
        scope: CoroutineScope?,
    ) {
        // With a null scope nothing runs; launch does not wait, so this returns before the lists
        // are filled.
        scope?.launch {
            withContext(Dispatchers.Default) {
                // Called only to add the top entries to searchResults; its return value is
                // dropped.
                getTopCollections()
                val temp = data.map {
                    // A null url is stored as an empty string.
                    Ringtone(it.id, it.name, it.url ?: "")
                        .apply {
                            hashtag = it.hashtag
                            // Marks these as collection entries, apart from the fixed top entries
                            // tagged collectionTopTypeId.
                            contentTypeId = "collectionLocalTypeId"
                        }
                }
                SessionManager.instance.playlist.addAll(temp)
            }
        }
    }

    override suspend fun getTopCollections(): List<Ringtone> {
        // The third argument holds the cover image resource id as text
        val trending = Ringtone(
            "enum_trending",
            MainApplication.instance.getString(R.string.top_trending_ring_list),
            "2131231155",
        ).apply {
            contentTypeId = "collectionTopTypeId"
            hashtag = "enum_trending"
        }
        val newRingtone = Ringtone(
            "enum_new_ringtone",
            MainApplication.instance.getString(R.string.new_ringtone),
            "2131231154",
        ).apply {
            contentTypeId = "collectionTopTypeId"
            hashtag = "enum_new_ringtone"
        }
        val topDown = Ringtone(
            "enum_top_down",
            MainApplication.instance.getString(R.string.top_down_weekly),
            "2131231153",
        ).apply {
            contentTypeId = "collectionTopTypeId"
            hashtag = "enum_top_down"
        }
        val premium = Ringtone(
            "enum_premium_ringtone",
            MainApplication.instance.getString(R.string.tv_premium_ringtone),
            "2131231152",
        ).apply {
            contentTypeId = "collectionTopTypeId"
            hashtag = "enum_premium_ringtone"
        }
        // Premium is listed first, and only when both the sync and permission flags are set;
        // otherwise three entries are added.
        if (SessionManager.instance.isSyncing && SessionManager.instance.isPermissionGranted) {
            SessionManager.instance.searchResults.add(premium)
        }
        // Each call appends; nothing here clears searchResults first, so calling twice adds the
        // entries twice.
        SessionManager.instance.searchResults.add(trending)
        SessionManager.instance.searchResults.add(topDown)
        SessionManager.instance.searchResults.add(newRingtone)
        return SessionManager.instance.searchResults
    }

    override suspend fun getCollectionRingtones(id: String): List<Ringtone> {
        // Uses the same request params as the collection list with the collection id added, and
        // the same empty-list fallback as getListCollection.
        val params = ApiConfig.current.requestParams.withCollectionId(id)
        val result = apiClient.getJsonItem(params.toString())
        if (result is ApiResponse.Success && result.value.data.isNotEmpty()) {
            return result.value.data
        }
        return emptyList()
    }
}
