/*
 * Loads the home screen's ringtone feed through use cases and publishes it to the UI through
 * LiveData and ObservableBoolean flags. getHomeDefault fetches the first page, may drop GLOBAL
 * items found among the first ten, and then starts data preloading. getRetryHomeDefault runs a
 * separate fetch and records whether it succeeded in the SessionManager home page state.
 * loadMoreHomePage fetches further pages, surrounding each request with loadDoneLiveData false and
 * then true. isLoadMore is set true after a non-empty first or retry page and set false when
 * load-more returns an empty page.
 */
package com.pelvoria.popular.freerings.ui.home

import logging.Logger
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.remoteconfig.PreLoadDataUseCase
import app.session.SessionManager
import app.settings.AppSettings
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.tp.tracking.event.HomeType
import com.tp.tracking.event.HomepageDisplay
import com.tp.tracking.event.RetryHomepageType
import common.functional.GetHomeRingtoneUseCase
import common.functional.Params as PagingParams
import common.functional.RetryFetchRingtoneUseCase
import dao.RingtoneDao
import app.data.repository.RingtoneDao as RingtoneRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel(
    private val getHomeRingtoneByUseCase: GetHomeRingtoneUseCase,
    private val retryFetchRingtoneUseCase: RetryFetchRingtoneUseCase,
    private val preLoadDataUseCase: PreLoadDataUseCase,
    private val ringtoneRepository: RingtoneRepository,
    ringDao: RingtoneDao
) : BaseViewModel<Any>() {

    /**
     * Exposes the injected dao as a public property.
     */
    val ringtoneDao: RingtoneDao = ringDao

    /**
     * Receives the first page and each load-more page alike, and an empty list on a failed fetch.
     */
    val ringtonesLiveData = MutableLiveData<List<Ringtone>>()
    val ringtoneRetryLiveData = MutableLiveData<List<Ringtone>>()

    val isLoading = ObservableBoolean(false)
    /**
     * Stays false until a non-empty first or retry page arrives, and returns to false once
     * load-more gets an empty page.
     */
    val isLoadMore = ObservableBoolean(false)
    /**
     * Set false when a load-more request starts and true when it ends, on success, empty result or
     * failure.
     */
    val loadDoneLiveData = MutableLiveData<Boolean>()

    var listCategories: List<Ringtone> = ArrayList()
    var listCollectionTop: List<Ringtone> = ArrayList()
    var listCollectionLocal: List<Ringtone> = ArrayList()

    /**
     * The three lists are read from SessionManager once, here, and nothing in this class refreshes
     * them later.
     */
    init {
        listCategories = SessionManager.instance.getDownloadedRingtones()
        listCollectionTop = SessionManager.instance.getSearchResults()
        listCollectionLocal = SessionManager.instance.getPlaylist()
    }

    fun getHomeDefault() {
        isLoading.set(true)
        // The paging flag is false for the first page here and true in loadMoreHomePage.
        getHomeRingtoneByUseCase(PagingParams(false), viewModelScope) { result ->
            result.fold({
                Logger.instance.log("Failed to getHomeRingtoneByUseCase getHomeDefault")
                ringtonesLiveData.postValue(listOf())
                isLoading.set(false)
            }, {
                if (it.isNotEmpty()) {
                    var filteredList: List<Ringtone> = listOf()
                    if (it.size > 10 && SessionManager.instance.getEnableFeature()) {
                        // Leave out the GLOBAL ringtones found among the first ten
                        val idsFirstFive = it.filterIndexed { index: Int, ringtone: Ringtone ->
                            ringtone.hometype == HomeType.GLOBAL.value && index <= 9
                        }.map { ringToneFiltered -> ringToneFiltered.id }

                        // Exclusion is by id, so a later item that shares an id with an excluded
                        // GLOBAL item is dropped too.
                        filteredList = it.filter { ringToneExcluded ->
                            !idsFirstFive.contains(ringToneExcluded.id)
                        }
                    }
                    Logger.instance.log("Success to getHomeRingtoneByUseCase getHomeDefault ${if (SessionManager.instance.getEnableFeature()) "OFFLINE DB OR JSON" else "ONLINE"} + size = ${it.size}")
                    // The second display type changes to DEFAULT only when there are more than ten
                    // items and the first type is OFFLINE.
                    if (it.size > 10 && SessionManager.instance.getHomePage().firstTypeData == HomepageDisplay.OFFLINE) {
                        SessionManager.instance.getHomePage().setSecondTypeData(HomepageDisplay.DEFAULT)
                    }
                    // With 15 items and GLOBAL items at index 2 and index 12, only the id at index
                    // 2 is removed, leaving 14, so the filtered list is posted. With 12 items and
                    // three GLOBAL items in the first ten, 9 remain and the unfiltered 12 are
                    // posted instead.
                    ringtonesLiveData.postValue(if (filteredList.size > 10) filteredList else it)
                    isLoadMore.set(true)
                } else {
                    Logger.instance.log("Empty to getHomeRingtoneByUseCase getHomeDefault")
                }
                isLoading.set(false)
                // Preloading starts after any successful fetch, even an empty one, but not after a
                // failure.
                viewModelScope.launch(Dispatchers.IO) {
                    preLoadDataUseCase(UseCase.None(), this)
                }
            })
        }
    }



    fun getRetryHomeDefault() {
        // Resets the online page id to 0 before the retry fetch.
        AppSettings.instance.setDefaultOnlinePageId(0)
        Logger.instance.log("Call RetryHomeDefault")

        viewModelScope.launch {
            retryFetchRingtoneUseCase(UseCase.None(), viewModelScope) { result ->
                result.fold({
                    Logger.instance.log("Failed to retry fetch ringtone")
                    // On failure the retry is marked NOK, an empty list is posted and the session
                    // counter goes up.
                    SessionManager.instance.getHomePage().retry = RetryHomepageType.NOK
                    ringtoneRetryLiveData.postValue(listOf())
                    SessionManager.instance.incrementCounter()
                }, {
                    if (it.isNotEmpty()) {
                        Logger.instance.log("Retry Ringtone success_ ${it.size}")
                        SessionManager.instance.getHomePage().retry = RetryHomepageType.OK
                        // The counter is set directly to 4, not incremented.
                        SessionManager.instance.counter.value = 4
                        SessionManager.instance.getHomePage().setSecondTypeData(HomepageDisplay.DEFAULT)
                        SessionManager.instance.setInterstitialShown(true)
                        // Leave out the GLOBAL ringtones found among the first ten
                        val idsFirstFive = it.filterIndexed { index: Int, ringtone: Ringtone ->
                            ringtone.hometype == HomeType.GLOBAL.value && index <= 9
                        }.map { ringToneFiltered -> ringToneFiltered.id }
                        // Unlike getHomeDefault, this filter runs whatever the list size or
                        // feature flag, and its result is posted even when small. For example, 5
                        // items with a GLOBAL item at index 0 post 4.
                        val filteredList = it.filter { ringToneExcluded ->
                            !idsFirstFive.contains(ringToneExcluded.id)
                        }
                        ringtoneRetryLiveData.postValue(filteredList)
                        isLoadMore.set(true)
                    } else {
                        // An empty result marks NOK and NONE and increments the counter like a
                        // failure, but posts nothing to ringtoneRetryLiveData.
                        Logger.instance.log("Empty to getHomeRingtoneByUseCase getRetryHomeDefault")
                        SessionManager.instance.getHomePage().retry = RetryHomepageType.NOK
                        SessionManager.instance.getHomePage().setSecondTypeData(HomepageDisplay.NONE)
                        SessionManager.instance.incrementCounter()
                    }
                })
            }
        }
    }

    fun loadMoreHomePage() {
        loadDoneLiveData.postValue(false)
        getHomeRingtoneByUseCase(PagingParams(true), viewModelScope) { result ->
            result.fold({
                Logger.instance.log("Failed to getHomeRingtoneByUseCase loadMoreHomePage")
                // A failed page posts an empty list and leaves isLoadMore unchanged, so load-more
                // can be attempted again.
                ringtonesLiveData.postValue(listOf())
                loadDoneLiveData.postValue(true)
            }, {
                if (it.isNotEmpty()) {
                    Logger.instance.log("Success to getHomeRingtoneByUseCase loadMoreHomePage")
                    ringtonesLiveData.postValue(it)
                } else {
                    Logger.instance.log("Empty to getHomeRingtoneByUseCase loadMoreHomePage")
                    // An empty page turns load-more off, which stops further paging.
                    isLoadMore.set(false)
                }
                loadDoneLiveData.postValue(true)
            })
        }
    }

   /**
    * A suspend function that delegates to the repository, so callers must invoke it from a
    * coroutine.
    */
   suspend fun getStatusFavoriteRingtone() = ringtoneRepository.getUnsyncedRingtones()
}
