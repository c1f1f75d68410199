/*
 * Supplies category and ringtone data by combining the shared SessionManager state with the remote
 * ApiRepository. Saving categories stores them in the session at once. When a scope is given, it
 * later appends fixed local entries and one entry per category to the session's
 * downloaded-ringtones list on the IO dispatcher. Category reads use the session copy when present
 * and otherwise ask the API. Non-success API responses become empty results.
 */
package app.data.repository

import app.network.ApiResponse
import app.session.SessionManager
import logging.Logger
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.LoadMoreOnline
import com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category
import com.pelvoria.popular.freerings.data.model.ObjectJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ringtone.api.ApiRepository

class CategoryRepositoryImpl(private val apiClient: ApiRepository) : CategoryRepository {

    override suspend fun setListCategoryData(
        categoryList: MutableList<Category>,
        coroutineScope: CoroutineScope?
    ) {
        SessionManager.instance.setCategories(categoryList)
        // With a null scope only the session categories are set; otherwise the work runs in a
        // launched coroutine, so this function returns before the list is filled.
        coroutineScope?.launch {
            withContext(Dispatchers.IO) {
                val ring = async {
                    getLocalRingtones()
                }
                val ringtones = ring.await()
                // Category entries go after the fixed entries from getLocalRingtones, into that
                // same session list, with a missing url stored as an empty string.
                categoryList.forEach {
                    val ringtone = Ringtone(it.id, it.name, it.url ?: "")
                    ringtone.contentTypeId = "categoryTypeId"
                    ringtone.urlHome = it.urlHome()
                    ringtone.urlDetail = it.urlDetail()
                    ringtones.add(ringtone)
                }
                Logger.log(">>>>>>listCategoryHome: ${SessionManager.instance.getDownloadedRingtones().size}")
            }
        }
    }

    override suspend fun getLocalRingtones(): MutableList<Ringtone> {
        // Each fixed entry keeps a drawable resource id, turned into a string, in its url slot,
        // and all share the category content type.
        val ring1 = Ringtone(
            "enum_christmas_ringtone", MainApplication.instance.getString(R.string.tv_christmas_ring_list),
            "${R.drawable.icon_ring_christmas}"
        ).apply { contentTypeId = "categoryTypeId" }
        val ring2 = Ringtone(
            "enum_trending",
            MainApplication.instance.getString(R.string.top_trending_ring_list),
            "${R.drawable.icon_trending}"
        ).apply { contentTypeId = "categoryTypeId" }

        val ring3 = Ringtone(
            "enum_new_ringtone",
            MainApplication.instance.getString(R.string.new_ringtone),
            "${R.drawable.icon_new}"
        ).apply { contentTypeId = "categoryTypeId" }

        val ring4 = Ringtone(
            "enum_top_down",
            MainApplication.instance.getString(R.string.top_down_weekly),
            "${R.drawable.icon_top_download}"
        ).apply { contentTypeId = "categoryTypeId" }

        val ring5 = Ringtone(
            "enum_notify",
            MainApplication.instance.getString(R.string.top_notification_ring_list),
            "${R.drawable.icon_notify}"
        ).apply { contentTypeId = "categoryTypeId" }

        val ring6 = Ringtone(
            "enum_premium_ringtone",
            MainApplication.instance.getString(R.string.tv_premium_ringtone),
            "${R.drawable.icon_premium}"
        ).apply { contentTypeId = "categoryTypeId" }


        // The premium entry is added first, and only while the session is syncing.
        if (SessionManager.instance.isSyncing) {
            SessionManager.instance.getDownloadedRingtones().add(ring6)
        }
        SessionManager.instance.getDownloadedRingtones().add(ring2)
        SessionManager.instance.getDownloadedRingtones().add(ring4)
        SessionManager.instance.getDownloadedRingtones().add(ring3)
        SessionManager.instance.getDownloadedRingtones().add(ring5)
        // Entries are appended rather than replacing earlier ones, so each call grows the shared
        // list by four or five and returns that same list.
        return SessionManager.instance.getDownloadedRingtones()
    }

    override suspend fun getRingtonesByCateId(cateId: String, page: Int): LoadMoreOnline {
        // pages start at 1; each page holds 40 items
        val offset = ((if (page <= 0) 1 else page) - 1) * 40
        val response = apiClient.getRingtonesPage(cateId, "$offset")
        var pLoadMore = LoadMoreOnline(emptyList(), null)
        // Any non-success response leaves an empty list with no paging info.
        if (response is ApiResponse.Success) {
            pLoadMore = LoadMoreOnline(
                response.data.data,
                ObjectJson(
                    response.data.data,
                    response.data.message,
                    response.data.status,
                    response.data.hasnext
                )
            )
        }
        return pLoadMore
    }

    override suspend fun getCategory(): List<Category> {
        // A non-empty session copy wins; an API result is returned without being stored in the
        // session, and a failed or empty response yields an empty list.
        if (SessionManager.instance.categories.isNotEmpty()) {
            return SessionManager.instance.categories
        }
        var listCate: List<Category> = emptyList()
        val response = apiClient.getCategories()
        if (response is ApiResponse.Success && response.data.data.size > 0) {
            listCate = response.data.data
        }
        return listCate
    }

}
