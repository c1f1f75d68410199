/*
 * Supplies the exit dialog's app list. It reuses the list cached in SessionManager when that list
 * is non-empty, and otherwise fetches it through the use case. A successful fetch is cached in the
 * session before it is posted.
 */
package com.pelvoria.popular.freerings.ui.dialog.exit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.data.model.AppResponse
import common.functional.GetMoreAppUseCase
import logging.Logger
import app.session.SessionManager
import app.usecase.ext.UseCase

class DialogExitAppViewModel(private val getMoreAppUseCase: GetMoreAppUseCase) :
    BaseViewModel<Any>() {

    private val _moreAppListLiveData = MutableLiveData<List<AppResponse.App>>()
    val moreAppListLiveData: LiveData<List<AppResponse.App>>
        get() = _moreAppListLiveData

    /**
     * Results are sent with postValue, so the value reaches observers on the main thread whichever
     * thread runs the callback.
     */
    fun getMoreApp() {
        if (SessionManager.getInstance().apps.isNotEmpty()) {
            _moreAppListLiveData.postValue(SessionManager.getInstance().apps)
            return
        }
        getMoreAppUseCase(UseCase.None()) { result ->
            result.fold({
                Logger.log("Failed to get More App")
            }, {
                // An empty success is neither cached nor posted, so the observer never fires and
                // the next call fetches again.
                if (it.isEmpty()) return@fold Unit
                SessionManager.getInstance().apps = it
                _moreAppListLiveData.postValue(it)
            })
        }
    }

}
