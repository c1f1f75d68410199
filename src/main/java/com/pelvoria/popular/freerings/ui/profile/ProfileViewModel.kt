/*
 * Holds the profile screen's state. Downloaded ringtones come from a use case, and favorites come
 * from the session's recent ringtones. Both loaders write into one LiveData that the screen
 * observes through listRingtones, so the screen shows whichever result is posted last. Clicks go
 * to the navigator and are also broadcast on the default EventBus. A successful download update
 * posts a ringtone-updated event.
 */
package com.pelvoria.popular.freerings.ui.profile

import logging.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.functional.GetDownloadUseCase
import common.functional.UpdateDownloadParams
import common.functional.UpdateDownloadUseCase
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.ObjectProfile
import app.session.SessionManager
import dao.RingtoneDao
import app.remoteconfig.ProfileUserUseCase
import kotlinx.coroutines.MainScope
import org.greenrobot.eventbus.EventBus
import app.state.ActiveHolder
import app.state.RingtoneUpdatedEvent

class ProfileViewModel(
    private val getDownloadUseCase: GetDownloadUseCase,
    private val updateDownloadUseCase: UpdateDownloadUseCase,
    private val profileUserUseCase: ProfileUserUseCase,
    ringDao: RingtoneDao
) : BaseViewModel<ProfileNavigator>() {

    val ringtoneDao: RingtoneDao = ringDao

    fun loginProfile(objectProfile: ObjectProfile){
        // Runs on a new MainScope, not viewModelScope, so clearing this view model does not cancel
        // it; the outcome is only logged.
        profileUserUseCase.execute(ProfileUserUseCase.ProfileParams(objectProfile, false), MainScope()) {
            it.fold({
                Logger.log("Login Profile fail $it")
            }, {
                Logger.log("Login Profile success")
            })
        }
    }



    fun onClickDownloadOrFavorite(isDownload : Boolean){
        getNavigator().clickDownloadOrFavoriteList(isDownload)
        // ActiveHolder receives the negated flag, so it carries true when the favorites list is
        // chosen.
        EventBus.getDefault().post(ActiveHolder(!isDownload))
    }


    private val _listRingtones = MutableLiveData<List<Ringtone>>()


    fun getListDownloaded(): Boolean {
        getDownloadUseCase.execute(UseCase.None(), viewModelScope) {
            it.fold({
                // A failure posts an empty list, so observers still receive a value instead of
                // keeping the previous list.
                _listRingtones.postValue(emptyList())
            }, {
                _listRingtones.postValue(it)
            })
        }
        // True is returned whatever the use case later reports.
        return true
    }

    fun getListFavorites(): Boolean {
        // Posted directly from the session singleton, with no use case or coroutine.
        _listRingtones.postValue(SessionManager.instance.recentRingtones)
        return true
    }


   val listRingtones: LiveData<List<Ringtone>>
        get() = _listRingtones


    fun updateDownloadRing(ring : Ringtone){
        updateDownloadUseCase.execute(UpdateDownloadParams(ring, true), viewModelScope){
            it.fold({ error ->
                Logger.error("ProfileViewModel: $error, updateDownloadRing error")
            }, {
                EventBus.getDefault().post(RingtoneUpdatedEvent())
            })
        }
    }


}
