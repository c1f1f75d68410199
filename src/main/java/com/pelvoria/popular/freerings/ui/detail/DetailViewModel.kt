/*
 * Drives a ringtone detail screen. It fetches the ringtone into a cache, then on request either
 * sets it as an alarm, notification, ringtone or contact tone through SetRingtoneUseCase, or
 * copies the cached file into a public folder. All outcomes go back through navigator callbacks.
 * The isDownloading flag links the two steps: downloadCache clears it when its fetch ends, and the
 * copy path polls it every 500 ms before looking for the cached file. If no usable cached file
 * exists, the copy path falls back to a fresh download. Download and favourite marks use the same
 * detail use case with different request flags.
 */
package com.pelvoria.popular.freerings.ui.detail

import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.lifecycle.viewModelScope
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.common.extension.RingtoneFileUtils
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.Feedback
import com.pelvoria.popular.freerings.data.model.RingSetType
import com.pelvoria.popular.freerings.data.model.SetRingtoneResult
import com.pelvoria.popular.freerings.ui.main.FeedbackCallback
import com.google.gson.Gson
import com.tp.tracking.event.SetRingType
import dao.RingtoneDao
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import network.CrcUtil
import app.session.SessionManager
import common.functional.DetailRingtoneUseCase
import common.functional.RingtoneRequest
import common.functional.SendSubmitRequestUseCase
import common.functional.SetRingtoneParams
import common.functional.SetRingtoneUseCase
import app.util.AppUtils2

class DetailViewModel(
        private val detailRingtoneUseCase: DetailRingtoneUseCase,
        private val setRingtoneUseCase: SetRingtoneUseCase,
        private val sendSubmitRequestUseCase: SendSubmitRequestUseCase,
        val ringtoneDao: RingtoneDao
) : BaseViewModel<DetailCallbacks>() {

    /**
     * Starts as the session's ringtone and is replaced by whichever ringtone downloadCache or
     * onSetRingtone last received.
     */
    var setRingtone = SessionManager.instance.ringtone
    /**
     * Read once when the view model is built, so later changes to setRingtone do not update it.
     */
    var ringName = SessionManager.instance.ringtone.name
    /**
     * Set when a copy starts and subtracted from the finish time to give waitingTimeDown in
     * milliseconds.
     */
    private var timeStartDown: Long? = null
    /**
     * Starts true, so a copy request made before any cache download has ended keeps waiting until
     * that download clears the flag.
     */
    private val isDownloading = AtomicBoolean(true)

    fun downloadCache(settingRingtone: Ringtone) {
        Logger.log(">>>>>>>>>>>>>Download Cache start....")
        isDownloading.set(true)
        setRingtone = settingRingtone
        // Falls back to path when url is null or empty, so url "" with path "/a.mp3" still counts
        // as having a source. The value is used only for the emptiness check below.
        val url = settingRingtone.url.let {
            if (it.isNullOrEmpty()) settingRingtone.path else settingRingtone.url
        }
        // The flag must be cleared here, or the poll loop in callCopyFileOrRetryDownload would
        // keep waiting.
        if (url.isNullOrEmpty()) {
            isDownloading.set(false)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            detailRingtoneUseCase.execute(
                    RingtoneRequest(
                            settingRingtone,
                            RingSetType(RingSetType.RingType.DOWNLOAD),
                    ), viewModelScope
            ) {
                // Both failure and success clear the flag, which releases any copy request that is
                // waiting.
                it.fold({
                    Logger.log(">>>>>>>>>>>>>downloadCacheFail")
                    isDownloading.set(false)
                }) {
                    Logger.log(">>>>>>>>>>>>>downloadCacheSuccess")
                    isDownloading.set(false)
                }
            }
        }
    }

    /**
     * Holds 4 after a download request and 5 after a favourite request.
     */
    private var typeDownloadFavorite: Int? = null

    fun onSetRingtone(ringSetType: Int, settingRingtone: Ringtone, uri: Uri?) {
        setRingtone = settingRingtone
        // Maps the screen's codes: 0 is alarm, 1 is the SMS tracking type with the NOTIFICATION
        // ring type, 2 is ringtone, 3 is contact, and 4 is download with no tracking type set. Any
        // other code ends the call.
        val ringType = when (ringSetType) {
            0 -> {
                settingRingtone.setRingType = SetRingType.ALARM
                RingSetType.RingType.ALARM
            }
            1 -> {
                settingRingtone.setRingType = SetRingType.SMS
                RingSetType.RingType.NOTIFICATION
            }
            2 -> {
                settingRingtone.setRingType = SetRingType.RINGTONE
                RingSetType.RingType.RINGTONE
            }
            3 -> {
                settingRingtone.setRingType = SetRingType.CONTACT
                RingSetType.RingType.CONTACT
            }
            4 -> RingSetType.RingType.DOWNLOAD
            else -> null
        }
        ringType ?: return

        // A download copies the file into the folder of the DOWNLOAD ring type. Every other type
        // goes to the set-ringtone use case along with the uri.
        when (ringType) {
            RingSetType.RingType.DOWNLOAD -> {
                callCopyFileOrRetryDownload(settingRingtone, RingSetType(ringType).folder)
            }
            else -> {
                setRingtoneUseCase.execute(
                        SetRingtoneParams(settingRingtone, RingSetType(ringType), uri),
                        viewModelScope
                ) {
                    // On failure an empty result carries only the attempted ring type, so the
                    // screen can tell which action failed.
                    it.fold({
                        navigator.setRingtoneFail(
                                SetRingtoneResult().also { result -> result.ringSetType = RingSetType(ringType) })
                    }) { result ->
                        navigator.setRingtoneSuccess(result)
                    }
                }
            }
        }
    }

    fun sendRequestDownloadDone(ringtone: Ringtone) {
        // 4 marks a download and 5 a favourite. Each callback reports its own code.
        typeDownloadFavorite = 4
        // Sends a request with incentiveDownloadDone set. Both outcomes are ignored.
        detailRingtoneUseCase.execute(RingtoneRequest(ringtone = ringtone, incentiveDownloadDone = true), viewModelScope) {
            it.fold({

            }, {

            })
        }
    }

    fun setDownload(ringtone: Ringtone) {
        typeDownloadFavorite = 4
        // On success the updated ringtone goes back with code 4. Failures are ignored.
        detailRingtoneUseCase.execute(RingtoneRequest(ringtone = ringtone, setDownload = true), viewModelScope) { it ->
            it.fold({

            }, { ringtone -> navigator.callbackUpdateRingtone(ringtone, 4) })
        }
    }

    fun setFavorite(ringtone: Ringtone) {
        typeDownloadFavorite = 5
        // Works like setDownload but sets the favourite flag and reports code 5.
        detailRingtoneUseCase.execute(RingtoneRequest(ringtone = ringtone, setFavorite = true), viewModelScope) { it ->
            it.fold({

            }, { ringtone -> navigator.callbackUpdateRingtone(ringtone, 5) })
        }
    }

    fun onClickReport() {
        navigator.onClickReport()
    }

    fun onClickShareApp() {
        navigator.onClickShareApp()
    }

    fun onSettingRingClick(type: Int) {
        navigator.onSettingRingClick(type)
    }

    fun sendFeedbackToServer(url: String, feedback: Feedback) {
        // Serialises the feedback to JSON with Gson and posts it to url. FeedbackCallback handles
        // the reply.
        CrcUtil.post(url, Gson().toJson(feedback), FeedbackCallback())
    }

    /**
     * Waits for the cache download, then copies the cached file. If the cache is missing or empty,
     * it downloads again instead. Exactly one of downloadSuccess or downloadFail is reported.
     */
    private fun callCopyFileOrRetryDownload(ringtone: Ringtone, folder: String) {
        // Timing starts before the wait, so waitingTimeDown includes the time spent polling.
        timeStartDown = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.IO) {
            // Wait for the cache download started in downloadCache to finish
            while (isDownloading.get()) {
                delay(500)
                Logger.log(">>>>>>>>>>>await download")
            }

            val fileName = AppUtils2.sanitizeFileName(ringtone.name)
            // The target is ringtone.file if it is set. Otherwise it is the sanitised name under
            // external storage, in the Ringtones directory on Android Q and later or in folder on
            // older versions. Only the retry branch uses this value.
            var file: File? =
                    ringtone.file.let {
                        if (it.isNullOrEmpty()) File(AppUtils2.getDirectory(
                                Environment.getExternalStorageDirectory(),
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Environment.DIRECTORY_RINGTONES
                                } else folder
                        ), fileName) else
                            return@let File(it)
                    }
            val fileCache = RingtoneFileUtils.findCachedFile(MainApplication.appContext(), ringtone)
            // A cached file that is absent or 0 bytes long is unusable and triggers a retry
            // download, with the third request argument set to true.
            if (fileCache == null || !fileCache.exists() || fileCache.length() == 0L) {
                Logger.log(">>>>>>>>>>>>finish CopyCacheFile False, start downloadRetry")
                detailRingtoneUseCase.execute(
                        RingtoneRequest(ringtone, RingSetType(RingSetType.RingType.DOWNLOAD), true),
                        viewModelScope
                ) {
                    it.fold({
                        Logger.log(">>>>>>>>>>>>>downloadRetryFalse")
                        isDownloading.set(false)
                        navigator.downloadFail()
                    }) { downloadedRingtone ->
                        isDownloading.set(false)
                        // Records the precomputed target path rather than any path from
                        // downloadedRingtone.
                        ringtone.file = file?.absolutePath
                        ringtone.isOnline = false
                        // The elapsed time is in milliseconds, narrowed to Int. For example, a
                        // start at 1000 and a finish at 3500 give 2500.
                        ringtone.waitingTimeDown = (System.currentTimeMillis() - timeStartDown!!).toInt()
                        navigator.downloadSuccess(ringtone)
                        Logger.log(">>>>>>>>>>>>>CopyOrDownloadRetrySuccess: ringtone: $downloadedRingtone")
                    }
                }
                return@launch
            }
            Logger.log(">>>>>>>>>>>>finish downCache, start callCopyFile")
            try {
                // Android Q and later copy through the app context. Older versions copy into
                // folder.
                file =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            AppUtils2.copyFileAndroidQ(MainApplication.appContext(), fileCache, ringtone).also {
                                Logger.log(">>>>>>>>>>>>>>>>fileCopyAndroidQ: $it, fileSize: ${it?.length()}")
                            }
                        else {
                            AppUtils2.copyFile(ringtone, fileCache, folder).also {
                                Logger.log(">>>>>>>>>>>>>>>>fileCopy: $it, fileSize: ${it?.length()}")
                            }
                        }
                isDownloading.set(false)
                file?.let {
                    // A zero-length copy counts as a failure. A null result reaches downloadFail
                    // through the elvis branch below.
                    if (it.length() <= 0) {
                        navigator.downloadFail()
                        return@launch
                    }
                    ringtone.file =
                            it.absolutePath
                    ringtone.isOnline = false
                    ringtone.waitingTimeDown = (System.currentTimeMillis() - timeStartDown!!).toInt()
                    navigator.downloadSuccess(ringtone)
                    Logger.log(">>>>>>>>>>>>>>>>Finish CopyFile: $ringtone")
                } ?: navigator.downloadFail()
            } catch (e: Exception) {
                // Any exception during the copy clears the flag and reports a failure.
                Logger.logError("Error File copy failed : ${e.printStackTrace()}")
                isDownloading.set(false)
                navigator.downloadFail()
            }
        }
    }

    fun showHideDefault() {
        navigator.showHideDefault()
    }
}
