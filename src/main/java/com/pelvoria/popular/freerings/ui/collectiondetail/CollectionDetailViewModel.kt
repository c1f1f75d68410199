/*
 * Loads all ringtones for one collection hashtag in a single request and exposes them, with a
 * loading flag, to a data-bound screen. fetchRingtoneByHashtag runs the injected use case in
 * viewModelScope. A failure posts its text to a private error holder. A non-empty result is
 * posted, tagged with ringInGroup and then tracked as a screen view. There is no paging here: an
 * empty result only clears isLoading.
 */
package com.pelvoria.popular.freerings.ui.collectiondetail

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.common.base.ValueHolder
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.ObjectCollection
import com.tp.tracking.event.ScreenName
import com.tp.tracking.event.UIType
import dao.RingtoneDao
import common.functional.FetchCollectionRingtonesUseCase
import app.data.repository.RingtoneDao as RingtoneRepository
import app.tracking.FirebaseEventTracker

class CollectionDetailViewModel(
    private val fetchCollectionRingtonesUseCase: FetchCollectionRingtonesUseCase,
    private val ringtoneRepository: RingtoneRepository,
    ringDao: RingtoneDao,
    private val eventTrackingManager: FirebaseEventTracker,
) : BaseViewModel<Any>() {

    val ringtoneDao = ringDao

    /**
     * Replaced by each non-empty result; an empty result leaves the previous list in place.
     */
    private var _ringtonesLiveData = MutableLiveData<List<Ringtone>>()
    val ringtoneListLiveData: LiveData<List<Ringtone>>
        get() = _ringtonesLiveData
    private val errorLiveData= MutableLiveData<ValueHolder<String>>()
    val isLoading= ObservableBoolean(false)

    /**
     * Defaults to the trending entry, whose hashtag is also "enum_trending", so a fetch with the
     * default queries that hashtag.
     */
    var currCollection = ObjectCollection.Collection(
        "enum_trending",
        MainApplication.instance.getString(R.string.top_trending_ring_list),
        R.drawable.ic_cate_trending.toString(),
        "enum_trending"
    )
    /**
     * Set on every tracking call to the label sent to recordScreen, such as "LocalCollection" for
     * an unlisted id.
     */
    var screenTimeNameCollection = ""

    private fun trackingOpenCollection(clt: ObjectCollection.Collection) {
        val screenName: ScreenName;
        var hashTag: String? = null
        val screenNameTime: String
        // Unlike the category screen, there is no Christmas case. Any unlisted id becomes
        // ScreenName.COLLECTION and passes the collection's hashtag as tagName, while listed ids
        // pass a null tag.
        when(clt.id) {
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
                screenName = ScreenName.COLLECTION
                screenNameTime = "LocalCollection"
                hashTag = clt.hashtag
            }
        }
        eventTrackingManager.trackScreen(
            screenName,
            tagName = hashTag
        )
        screenTimeNameCollection = screenNameTime
        // This call goes through the application's eventTrackingManager, not the injected tracker
        // used just above.
        MainApplication.instance.eventTrackingManager.recordScreen(
            "MainActivity",
            screenNameTime
        )
    }

    fun fetchRingtoneByHashtag(collection: ObjectCollection.Collection){
        // Queries by hashtag only; collection.id is used afterwards just to choose each ringtone's
        // ringInGroup and the tracked screen.
        fetchCollectionRingtonesUseCase(
            FetchCollectionRingtonesUseCase.TagParams(collection.hashtag), viewModelScope){
            it.fold({ failure ->
                errorLiveData.postValue(ValueHolder(failure.toString()))
                isLoading.set(false)
            }){ data ->
                if (data.isNotEmpty()) {
                    // The list is posted before the loop below sets ringInGroup, so the posted
                    // Ringtone objects are the same ones being changed.
                    _ringtonesLiveData.postValue(data)
                    // Tag each ringtone with the group it was loaded from
                    data.forEach { ring ->
                        when (collection.id) {
                            "enum_trending" -> ring.ringInGroup = UIType.TRENDS.value
                            "enum_new_ringtone" -> ring.ringInGroup = UIType.NEWRINGTONE.value
                            "enum_notify" -> ring.ringInGroup = UIType.NOTIFICATION.value
                            "enum_top_down" -> ring.ringInGroup = UIType.TOPDOWN.value
                            "enum_premium_ringtone" -> ring.ringInGroup = UIType.PREMIUM.value
                            else -> ring.ringInGroup = collection.hashtag
                        }
                    }
                    isLoading.set(false)
                    trackingOpenCollection(collection)
                }else {
                    isLoading.set(false)
                }
            }
        }
    }

    /**
     * Same delegation as on the category screen: it suspends on getUnsyncedRingtones and returns
     * its list as is.
     */
    suspend fun getStatusFavoriteRingtone(): List<Ringtone> {
        return ringtoneRepository.getUnsyncedRingtones()
    }

}
