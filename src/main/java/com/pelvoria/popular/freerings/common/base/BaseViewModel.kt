/*
 * Shared view-model base holding a weakly referenced navigator, error and account-status LiveData,
 * and account calls run on the IO dispatcher. The check and delete calls build a UserInfo from the
 * email, the session app key and the Android ID. They hand it to BillingManager and report the
 * outcome through LiveData or EventBus. launchOnViewModelScope turns a suspend call that returns
 * LiveData into a LiveData tied to viewModelScope.
 */
package com.pelvoria.popular.freerings.common.base

import android.annotation.SuppressLint
import logging.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.iap.DeviceInfo
import app.session.SessionManager
import app.state.FavoriteHolder
import billing2.BillingManager
import com.pelvoria.popular.freerings.application.MainApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import account.UserInfo
import java.lang.ref.WeakReference

abstract class BaseViewModel<N> : ViewModel() {

    /**
     * Held weakly so the view model does not keep the screen alive after the screen is gone.
     */
    private lateinit var mNavigator: WeakReference<N>

    fun setNavigator(navigator: N) {
        mNavigator = WeakReference(navigator)
    }

    fun getNavigator(): N {
        // Throws if setNavigator was never called, and through !! if the navigator has been
        // garbage collected.
        return mNavigator.get()!!
    }

    /** The navigator as the view models read it (navigator.x). */
    @get:JvmName("navigatorValue")
    val navigator: N get() = getNavigator()

    //CommonError
    private val _commonError = MutableLiveData<ValueHolder<Int>>()
    val commonError: LiveData<ValueHolder<Int>>
        get() = _commonError

    //Check checkInformationUser Success
    internal val _statusCheckAccLiveData = MutableLiveData<Boolean>(false)
    /**
     * Starts false and turns true only after a successful checkInformationUser. Nothing here
     * resets it.
     */
    val statusCheckAccLiveData: LiveData<Boolean>
        get() = _statusCheckAccLiveData


    @SuppressLint("HardwareIds")
    fun checkInformationUser(billingManager: BillingManager,email: String) {
        // The success callback updates through postValue, which works from this IO coroutine or
        // any other thread. A failure that throws nothing leaves the status unchanged, and a
        // thrown exception is only logged.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                //Set information
                billingManager.checkUser(
                    userInfo = UserInfo(
                        email = email,
                        appKey = SessionManager.getInstance().getAppKey(),
                        deviceId = DeviceInfo.getAndroidId(MainApplication.getInstance())
                    ),
                    onSuccess = {
                        _statusCheckAccLiveData.postValue(true)
                        Logger.d("=============> checkInformationUserSuccess")
                    },
                )
            } catch (e: Exception) {
                Logger.e("Error checkInformationUser: ${e.message}")
            }
        }
    }

    @SuppressLint("HardwareIds")
    fun deleteAccountUser(billingManager: BillingManager, isDelete : Boolean, email: String) {
        // FavoriteHolder subscribers receive true on success, and false both from the failure
        // callback and when an exception is thrown.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                //Set information
                billingManager.deleteUser(
                    userInfo = UserInfo(
                        email = email,
                        appKey = SessionManager.getInstance().getAppKey(),
                        deviceId = DeviceInfo.getAndroidId(MainApplication.getInstance())
                    ),
                    onSuccess = {
                        EventBus.getDefault().post(FavoriteHolder(true))
                        Logger.d("============> deleteAccountOrClearData success")
                    },
                    onFailure = {
                        EventBus.getDefault().post(FavoriteHolder(false))
                        Logger.d("============> deleteAccountOrClearData fail")
                    }
                )
            } catch (e: Exception) {
                Logger.e("Error deleteAccountOrClearData: ${e.message}")
                EventBus.getDefault().post(FavoriteHolder(false))
            }
        }
    }

    fun <T> launchOnViewModelScope(
        block: suspend () -> LiveData<T>
    ): LiveData<T> {
        // The liveData builder runs block on IO inside viewModelScope once the result is observed.
        // emitSource then forwards every value of the LiveData that block returns.
        return liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val data: LiveData<T> = block()
            emitSource(data)
        }
    }

}
