/*
 * Runs the search screen: it turns a typed query or a picked suggestion into a category,
 * collection or keyword fetch, then publishes the results through ringtoneData and the observable
 * flags. fetchSuggests fills getSuggestion, and fetchListRingtoneByKeySearch later reads that list
 * by position or by name, so suggestions should be loaded before a search is started from them.
 * Each search raises lastPage and stamps time before its request runs. Each result callback then
 * calls recordEventSearch, which sends one tracking event built from searchTracking and then
 * replaces that object with a fresh one.
 */
package com.pelvoria.popular.freerings.ui.search

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.settings.AppSettings
import app.tracking.FirebaseEventTracker
import app.util.AppUtils2
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import logging.Logger
import app.usecase.ext.UseCase
import common.functional.DeleteHistorySuggestParams
import common.functional.DeleteHistorySuggestUseCase
import common.functional.FetchCollectionRingtonesUseCase
import common.functional.FetchKeywordUseCase
import common.functional.FetchRingtoneByCategoryIdUseCase
import common.functional.FetchRingtonesByKeywordUseCase
import common.functional.FetchSuggestUseCase
import common.functional.KeywordParams
import common.functional.SaveHistoryParams
import common.functional.SaveHistorySuggestUseCase
import dao.RingtoneDao
import app.data.repository.RingtoneDao as RingtoneRepository
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.db.entity.Suggestion
import com.pelvoria.popular.freerings.data.model.Keyword
import com.pelvoria.popular.freerings.data.model.ObjectCollection
import com.pelvoria.popular.freerings.data.model.ObjectJson
import com.pelvoria.popular.freerings.data.model.SearchUnexpectedTracking
import com.tp.tracking.event.SearchType
import com.tp.tracking.event.StatusType
import com.tp.tracking.model.TrackingSearch
import java.util.Locale

class SearchViewModel(
    private val fetchKeywordUseCase: FetchKeywordUseCase,
    private val fetchSuggestUseCase: FetchSuggestUseCase,
    private val saveHistorySuggestUseCase: SaveHistorySuggestUseCase,
    private val deleteHistorySuggestUseCase: DeleteHistorySuggestUseCase,
    private val fetchRingtonesByKeywordUseCase: FetchRingtonesByKeywordUseCase,
    private val fetchRingtoneByCategoryIdUseCase: FetchRingtoneByCategoryIdUseCase,
    private val fetchCollectionRingtonesUseCase: FetchCollectionRingtonesUseCase,
    private val ringtoneRepository: RingtoneRepository,
    ringDao: RingtoneDao,
    private val eventTrackingManager: FirebaseEventTracker,
) : BaseViewModel<Any>() {
    val ringtoneDao = ringDao

    /**
     * Set to true only after a non-empty category page arrives, and set to false when a category
     * page comes back empty.
     */
    val isLoadMore = ObservableBoolean(false)
    /**
     * Forced to false for collection searches and otherwise set from the response's hasnext flag,
     * where a null hasnext counts as false.
     */
    val isAllowLoadMoreOnline = ObservableBoolean(true)
    /**
     * A query containing this text, in any letter case, changes the country setting instead of
     * running a search.
     */
    private val KEY_SET_COUNTRY = "set country="
    /**
     * Start of the current search in epoch milliseconds; recordEventSearch subtracts it from the
     * current time to get searchTime.
     */
    private var time: Long = 0
    val listKeywordSearch = MutableLiveData<List<Keyword>>()
    /**
     * Starts true and is cleared when keywords load and by the category path; the keyword and
     * collection paths leave it unchanged.
     */
    val isLoading = ObservableBoolean(true)
    val isShowLoadingSuggestSearch = ObservableBoolean(false)
    val ringtoneData = MutableLiveData<List<Ringtone>>()




    init {
        isLoading.set(true)
    }

    /**
     * Reports only while lastPage is at most 1, so with lastPage starting at 0 the first fetch
     * (which raises it to 1) is tracked and later pages are not. The status is null when size is 0
     * or objectJson is missing. It is NOK when status is "202" and message is "Found", and OK
     * otherwise; for example, size 12 with status "200" gives OK.
     */
    fun recordEventSearch(size: Int, objectJson: ObjectJson? = null) {
        if (lastPage <= 1) {
            Logger.debug("ev2_g3_search recordEventSearch status " + objectJson?.status)
            searchTracking.keyword = AppUtils2.formatKeyword(searchTracking.keyword).toString()
            searchTracking.searchTime = (System.currentTimeMillis() - time).toInt()
            searchTracking.size = size
            var statusType: StatusType? = null
            if(size>0&&objectJson!=null){
                statusType = if (objectJson.status == "202"
                    &&objectJson.message == "Found")
                    StatusType.NOK
                else
                    StatusType.OK
            }

            eventTrackingManager.sendSearch(searchTracking, statusType)

            // The keyword and search type are kept in searchUnex only when results were found; an
            // empty search leaves the earlier value in place.
            if (size > 0) {
                searchUnex = SearchUnexpectedTracking(
                    searchTracking.keyword,
                    searchTracking.searchType
                )
            }
            // Replacing the tracking object means the next search starts with no keyword, type or
            // time carried over.
            resetTrackingSearch()
        }
    }


    /**
     * The local time is only logged; the saved record gets a second clock reading, so the two
     * values can differ slightly.
     */
    private fun saveSuggestionHistoryToDb(name: String, searchKey: String, type: String) {
        val time = System.currentTimeMillis()
        Logger.debug(">>>>>>>>name=$name -searchkey=$searchKey -type=$type -time=${time}")
        saveHistorySuggestUseCase.execute(
            SaveHistoryParams(
                name,
                searchKey,
                type,
                System.currentTimeMillis()
            ), viewModelScope
        )
    }



    fun fetchListRingtoneByKeySearch(key: String, position: Int = -1) {
        // Example: "Set Country=US " is lowercased to "set country=us ", the prefix is removed to
        // leave " us ", and trimming stores "us". The list is then cleared and no request is made.
        if (key.lowercase().contains(KEY_SET_COUNTRY)) {
            val country = key.lowercase(Locale.ROOT).replace(KEY_SET_COUNTRY, "")
            AppSettings.instance.country = country.lowercase(Locale.ROOT).trim()
            ringtoneData.postValue(emptyList())
            return
        }
        try {
            var type = "keyword"
            var value = AppUtils2.formatKeyword(key)
            // Returns before lastPage and time change, so a rejected query does not advance paging
            // or tracking.
            if (!AppUtils2.isValidKeyword(value)) {
                ringtoneData.postValue(emptyList())
                return
            }
            // The page number goes up before the request is sent, so the first search asks for
            // page 1 and each later call asks for the next page.
            lastPage++
            time = System.currentTimeMillis()
            // A tapped suggestion is read by index, and getOrNull ignores out-of-range positions.
            // A suggestion with no type counts as keyword. Category suggestions search by id and
            // all others by searchkey.
            if (position >= 0 && getSuggestion.getOrNull(position) != null) {
                val suggestion = getSuggestion.getOrNull(position)
                if (suggestion is Suggestion) {
                    type = suggestion.type ?: "keyword"
                    value = if (type == "category") {
                        suggestion.id
                    } else {
                        suggestion.searchkey
                    }
                }
            } else {
                // Without a position, every suggestion whose name contains the raw key is checked,
                // case-sensitively, and the last match wins. For example, with "love" matching
                // "love song" (keyword) and then "love" (category), the search uses the category
                // id.
                getSuggestion.forEach {
                    if (it.name.contains(key)) {
                        type = it.type ?: type
                        value = if (type == "category") {
                            it.id
                        } else {
                            it.searchkey
                        }
                    }

                }
            }
            // After all '#' are removed, only the three exact names switch to a collection; any
            // other hashtag keeps the type and value resolved above. No hashtag query is saved to
            // history.
            if (key.startsWith("#") && key.length > 2) {
                key.replace("#", "").apply {
                    if ("newringtone".equals(this)) {
                        type = "collection"
                        value = "newringtone"
                    }
                    if ("topdown".equals(this)) {
                        type = "collection"
                        value = "topdown"
                    }
                    if ("notificationsounds".equals(this)) {
                        type = "collection"
                        value = "notificationsounds"
                    }
                }
            } else {
                Logger.debug(">>>>>>>>>>>>>>>saveSuggestionHistoryToDb")
                saveSuggestionHistoryToDb(key, value!!, type)
            }
            // Collections return a single list, so load-more is turned off; other types allow it
            // until their response says otherwise.
            isAllowLoadMoreOnline.set(type != "collection")
            if (type == "category") {
                searchTracking.searchType = SearchType.CATEGORY
                fetchRingtoneByCategoryIdUseCase.execute(
                    FetchRingtoneByCategoryIdUseCase.CateParams(value!!, lastPage),
                    viewModelScope
                ) {
                    // On failure, only the loading flag is cleared: nothing is posted or tracked.
                    // An empty page is tracked as 0 and leaves isLoading as it was.
                    it.fold(
                        {
                            isLoading.set(false)
                        },
                        { ringtone ->
                            val objectJson = ringtone.objectJson
                            if (objectJson == null || objectJson.data.isEmpty()) {
                                recordEventSearch(0)
                                isLoadMore.set(false)
                            } else {
                                recordEventSearch(objectJson.data.size)
                                isAllowLoadMoreOnline.set(objectJson.hasnext == true)
                                ringtoneData.postValue(ringtone.listRingtone)
                                isLoading.set(false)
                                isLoadMore.set(true)
                            }
                        }
                    )
                }

            } else if (type == "collection") {
                searchTracking.searchType = SearchType.COLLECTION
                // These two collections are fetched as fixed category ids and always from page 1;
                // every other collection value goes to the collection use case as a tag.
                if ("newringtone" == value || "topdown" == value) {
                    val id =
                        if ("newringtone" == value) "enum_new_ringtone" else "enum_top_down"
                    fetchRingtoneByCategoryIdUseCase.execute(
                        FetchRingtoneByCategoryIdUseCase.CateParams(id, 1),
                        viewModelScope
                    ) {
                        it.fold(
                            {
                                recordEventSearch(0)
                                ringtoneData.postValue(emptyList())
                            },
                            { ringtone ->
                                recordEventSearch(ringtone.listRingtone?.size ?: 0)
                                ringtoneData.postValue(ringtone.listRingtone ?: emptyList())
                            }
                        )
                    }
                } else {
                    fetchCollectionRingtonesUseCase.execute(
                        FetchCollectionRingtonesUseCase.TagParams(value!!),
                        viewModelScope
                    ) {
                        it.fold(
                            {
                                recordEventSearch(0)
                                ringtoneData.postValue(emptyList())
                            },
                            { data ->
                                recordEventSearch(data.size)
                                ringtoneData.postValue(data)
                            }
                        )
                    }
                }
            } else {
                searchTracking.searchType = SearchType.KEYWORD
                // Keyword searches page with lastPage. A success with no objectJson posts nothing
                // and sends no tracking event.
                fetchRingtonesByKeywordUseCase.execute(
                    FetchRingtonesByKeywordUseCase.DataParams(value!!, lastPage),
                    viewModelScope
                ) {
                    it.fold(
                        {
                            recordEventSearch(0)
                            ringtoneData.postValue(emptyList())
                        },
                        { data ->
                            val objectJson = data.objectJson

                            if (objectJson != null) {
                                isAllowLoadMoreOnline.set(objectJson.hasnext == true)
                                ringtoneData.postValue(objectJson.data)
                                // objectJson is passed along so recordEventSearch can mark this
                                // response as NOK.
                                recordEventSearch(objectJson.data.size, objectJson)

                            }
                        }
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception raised while preparing the request, including from the !! checks, is
            // logged and ends the call without posting to ringtoneData.
            Logger.error(e, "fetchListRingtoneByKeySearch Exception")
        }
    }

    /**
     * Only runs the delete use case; getSuggestion is not changed here, so the caller must refresh
     * its own list.
     */
    fun deleteSuggestion(
        suggestion: Suggestion,
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        deleteHistorySuggestUseCase.execute(
            DeleteHistorySuggestParams(suggestion),
            viewModelScope
        ) {
            // Failures go to onError, so onSuccess runs only when the delete succeeded.
            it.fold(
                { failure -> onError(failure.toString()) },
                { result -> onSuccess(result) }
            )
        }
    }

    /**
     * isLoading is cleared on both outcomes, but listKeywordSearch is updated only on success.
     */
    fun fetchKeyword() {
        fetchKeywordUseCase.execute(
            UseCase.None(),
            viewModelScope
        ) {
            it.fold(
                {
                    isLoading.set(false)
                },
                {
                    isLoading.set(false)
                    listKeywordSearch.postValue(it)
                }
            )
        }
    }

    /**
     * Holds the latest successful suggestions; positions passed to fetchListRingtoneByKeySearch
     * index into this list, so it must match what the screen shows.
     */
    var getSuggestion: List<Suggestion> = emptyList()
    fun fetchSuggests(
        keyword: String?,
        onSuccess: (List<Suggestion>) -> Unit,
        onError: (String) -> Unit
    ) {
        fetchSuggestUseCase.execute(
            KeywordParams(keyword),
            viewModelScope
        ) {
            // On failure the previous suggestions are kept and onError runs.
            it.fold(
                { failure -> onError(failure.toString()) },
                { data ->
                    getSuggestion = data
                    onSuccess(data)
                }
            )

        }

    }

    /**
     * Removes every '#' and returns the first collection whose id, name or hashtag equals the key,
     * ignoring case; for example, "#TopDown" matches id "topdown". Exceptions are logged and give
     * null.
     */
    private fun getCollection(
        listCollection: List<ObjectCollection.Collection>,
        value: String
    ): ObjectCollection.Collection? {
        try {
            val key = value.replace("#", "")
            listCollection.forEach {
                if (it.id.equals(key, true) || it.name.equals(key, true) || it.hashtag.equals(key, true)) return it
            }
        } catch (e: Exception) {
            Logger.error(e, "getCollection Exception")
        }
        return null
    }

    var currentSearchObject: Suggestion? = null
    /**
     * Starts at 0 and is raised by each search that passes validation; recordEventSearch relies on
     * it to track only first pages.
     */
    var lastPage: Int = 0
    var searchUnex: SearchUnexpectedTracking? = null
    var searchTracking = TrackingSearch()
    fun resetTrackingSearch() {
        searchTracking = TrackingSearch()
    }


    /**
     * Must be called from a coroutine; it returns the repository's unsynced ringtones unchanged.
     */
    suspend fun getStatusFavoriteRingtone(): List<Ringtone> {
        return ringtoneRepository.getUnsyncedRingtones()
    }
}
