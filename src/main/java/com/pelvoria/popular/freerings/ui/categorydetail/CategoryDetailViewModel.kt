/*
 * Loads ringtones for one category page by page and exposes them, with loading flags, to a
 * data-bound screen. fetchRingtoneByCateId runs the injected use case in viewModelScope. A failure
 * posts its text to an error holder. A success tags each ringtone's ringInGroup, posts the page
 * and updates the paging flags. Screen tracking runs from trackingOpenCategory after every
 * non-empty page, so it repeats for each page loaded rather than once per screen.
 */
package com.pelvoria.popular.freerings.ui.categorydetail

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.common.base.ValueHolder
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.ObjectCateJson
import com.tp.tracking.event.ScreenName
import com.tp.tracking.event.UIType
import dao.RingtoneDao
import common.functional.FetchRingtoneByCategoryIdUseCase
import app.data.repository.RingtoneDao as RingtoneRepository
import app.tracking.FirebaseEventTracker

class CategoryDetailViewModel(
    private val fetchRingtoneByCategoryIdUseCase: FetchRingtoneByCategoryIdUseCase,
    private val ringtoneRepository: RingtoneRepository,
    ringDao: RingtoneDao,
    private val eventTrackingManager: FirebaseEventTracker
) : BaseViewModel<Any>() {

    /**
     * Exposes the injected RingtoneDao to callers outside the ViewModel; nothing in this class
     * reads it.
     */
    val ringtoneDao = ringDao

    /**
     * Holds only the latest non-empty page: each success replaces the value with that page's list
     * rather than appending it to earlier pages.
     */
    private var _ringtonesLiveData = MutableLiveData<List<Ringtone>>()
    val ringtoneListLiveData: LiveData<List<Ringtone>>
        get() = _ringtonesLiveData
    /**
     * Receives the failure text from fetchRingtoneByCateId; it is private and this class gives it
     * no public accessor.
     */
    private val errorLiveData = MutableLiveData<ValueHolder<String>>()
    val isLoading = ObservableBoolean(false)
    val isLoadMore = ObservableBoolean(false)
    val isAllowLoadMoreOnline = ObservableBoolean(true)
    /**
     * Incremented on every successful fetch, empty pages included, but fetchRingtoneByCateId takes
     * its page from the caller and never reads this; starting at 1, one success makes it 2.
     */
    var pageCount = 1

    /**
     * Defaults to the trending category, with a localized title and the drawable resource id
     * turned into a string as its icon value.
     */
    var currCate = ObjectCateJson.Category(
        "enum_trending",
        MainApplication.instance.getString(R.string.top_trending_ring_list),
        R.drawable.ic_cate_trending.toString()
    )
    /**
     * Holds the label passed to recordScreen, such as "Trending" for enum_trending; the Christmas
     * branch leaves it unchanged.
     */
    var screenTimeNameCategory = ""

    init {
        pageCount = 1
    }

    private fun trackingOpenCategory(category: ObjectCateJson.Category) {
        // Christmas opens as a tagged collection screen instead of a category screen, so none of
        // the labels below are recorded for it.
        if (category.id == "enum_christmas_ringtone") {
            trackingOpenCollectionChristmas()
        } else {
            val screenName: ScreenName
            var id: String? = null
            val screenNameTime: String
            // Known ids map to dedicated screens. Any other id, such as "abc", becomes
            // ScreenName.CATEGORY with the label "DetailCategory", and it is the only case that
            // passes categoryId.
            when (category.id) {
                "enum_trending" -> {
                    screenName = ScreenName.TRENDING
                    screenNameTime = "Trending"
                }
                "enum_new_ringtone" -> {
                    screenName = ScreenName.NEW
                    screenNameTime = "NewRingtone"
                }
                "enum_notify" -> {
                    screenName = ScreenName.NOTIFICATION
                    screenNameTime = "Notification"
                }
                "enum_top_down" -> {
                    screenName = ScreenName.TOPDOWN
                    screenNameTime = "TopDown"
                }
                "enum_premium_ringtone" -> {
                    screenName = ScreenName.PREMIUM
                    screenNameTime = "Premium"
                }
                else -> {
                    screenName = ScreenName.CATEGORY
                    screenNameTime = "DetailCategory"
                    id = category.id
                }
            }
            screenTimeNameCategory = screenNameTime
            eventTrackingManager.trackScreen(screenName, categoryId = id)
            eventTrackingManager.recordScreen("MainActivity", screenNameTime)
        }
    }

    private fun trackingOpenCollectionChristmas() {
        eventTrackingManager.trackScreen(ScreenName.COLLECTION, tagName = "christmas")
    }

    fun fetchRingtoneByCateId(category: ObjectCateJson.Category, page: Int) {
        // This is re-enabled at the start of every fetch. A successful page without a next page,
        // or an empty page, turns it off again.
        isAllowLoadMoreOnline.set(true)
        // postValue queues delivery to the main thread, so this callback need not run there.
        fetchRingtoneByCategoryIdUseCase(FetchRingtoneByCategoryIdUseCase.CateParams(category.id, page), viewModelScope) {
            it.fold({ failure ->
                errorLiveData.postValue(ValueHolder(failure.toString()))
                isLoading.set(false)
            }) { data ->
                pageCount++
                val objectJson = data.objectJson
                if (!data.listRingtone.isNullOrEmpty()) {
                    // Tag each ringtone with the group it was loaded from
                    data.listRingtone?.forEach { ring ->
                        when (category.id) {
                            "enum_christmas_ringtone" -> ring.ringInGroup = "christmas"
                            "enum_trending" -> ring.ringInGroup = UIType.TRENDS.value
                            "enum_new_ringtone" -> ring.ringInGroup = UIType.NEWRINGTONE.value
                            "enum_notify" -> ring.ringInGroup = UIType.NOTIFICATION.value
                            "enum_top_down" -> ring.ringInGroup = UIType.TOPDOWN.value
                            "enum_premium_ringtone" -> ring.ringInGroup = UIType.PREMIUM.value
                            else -> ring.ringInGroup = category.id
                        }
                    }
                    _ringtonesLiveData.postValue(data.listRingtone)
                    isLoading.set(false)
                    isLoadMore.set(true)
                    // Anything other than hasnext being true, including a null objectJson, turns
                    // off further online paging.
                    isAllowLoadMoreOnline.set(objectJson?.hasnext == true)
                    trackingOpenCategory(category)
                } else {
                    // An empty page clears isLoadMore, isLoading and isAllowLoadMoreOnline. The
                    // posted list keeps its previous value, and no tracking is sent.
                    isLoadMore.set(false)
                    isLoading.set(false)
                    isAllowLoadMoreOnline.set(false)
                }
            }
        }
    }

    /**
     * Suspends on the repository's getUnsyncedRingtones and returns its list unchanged, so it must
     * be called from a coroutine.
     */
    suspend fun getStatusFavoriteRingtone(): List<Ringtone> {
        return ringtoneRepository.getUnsyncedRingtones()
    }

}
