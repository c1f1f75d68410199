/*
 * Loads the origin storage config from a plain-text URL and copies its non-empty fields into
 * ApiConfig.current. startGetOriginStorage tracks progress in a shared volatile status, so only
 * one call fetches at a time, and it retries on a fixed interval until a response is saved. The
 * finally block turns any unfinished run into FAIL, so a later call may start over.
 */
package app.data.repository

import android.text.TextUtils
import app.config.ApiConfig
import app.data.repository.OriginStorageRepository.FetchState.DONE
import app.data.repository.OriginStorageRepository.FetchState.FAIL
import app.data.repository.OriginStorageRepository.FetchState.RUNNING
import app.data.repository.OriginStorageRepository.FetchState.START
import logging.Logger
import app.network.ApiResponse
import app.settings.AppSettings
import com.google.gson.Gson
import com.pelvoria.popular.freerings.data.model.OriginStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import ringtone.api.ApiRepository
import kotlin.time.Duration.Companion.seconds

class OriginStorageRepositoryImpl(
    private val apiClient: ApiRepository,

    ) : OriginStorageRepository {
    /**
     * Only cancel() touches this scope; the fetch itself runs in the caller's coroutine.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @Volatile
    private var status =
        OriginStorageRepository.FetchState.START

    /**
     * Gson parses the JSON with OriginStorage.getType(); an empty field leaves the current config
     * value in place.
     */
    private fun saveOriginStorage(json: String) {
        val originStorage = Gson().fromJson<OriginStorage>(
            json, OriginStorage.getType()
        )
        val config = ApiConfig.current
        if (!TextUtils.isEmpty(originStorage.folderSupport)) {
            config.folderSupport = originStorage.folderSupport
            Logger.instance.log(">>>>>>>>>>>>>>>>>>>>>>>>originStorage.folderSupport = ${originStorage.folderSupport}")
        }
        if (!TextUtils.isEmpty(originStorage.storageNCVN)) {
            config.storageNCVN = originStorage.storageNCVN
            Logger.instance.log(">>>>>>>>>>>>>>>>>>>>>>>>originStorage.storageNCVN = ${originStorage.storageNCVN}")
        }
        if (!TextUtils.isEmpty(originStorage.storageOrigin)) {
            config.storageOrigin = originStorage.storageOrigin
            Logger.instance.log(">>>>>>>>>>>>>>>>>>>>>>>>originStorage.storageOrigin = ${originStorage.storageOrigin}")
        }
    }

    override suspend fun startGetOriginStorage(): Boolean {
        Logger.instance.log("startGetOriginStorage")
        // After a successful load, later calls cancel the scope and return false rather than true.
        if (status == DONE) {
            cancel()
            return false
        }
        // The lock makes the check and the set one step, so a second caller that sees RUNNING
        // returns false at once.
        synchronized(this) {
            if (status == RUNNING) {
                return false
            }
            if (status == START || status == FAIL) {
                status = RUNNING
            }
        }
        // Read again after the lock, in case another caller finished in between.
        if (status == DONE) {
            return true
        }
        try {
            var response = apiClient.getPlainText(ApiConfig.current.originStorageUrl)
            // Success needs both an ApiResponse.Success and non-empty text.
            val isSuccess = response is ApiResponse.Success && !TextUtils.isEmpty(response.value)
            if (isSuccess) {
                saveOriginStorage(response.value.orEmpty())
            }
            status = if (isSuccess) DONE else RUNNING
            // Keep retrying at the configured interval until the storage config has been loaded
            while (true) {
                // The wait runs even after a first success. With storageInterval = 5, a first-try
                // success returns true after 5 seconds.
                delay(AppSettings.instance.storageInterval.seconds)
                // Example with storageInterval = 5: the first fetch fails, the retry at 5 seconds
                // succeeds, and the check at 10 seconds returns true.
                if (status == DONE) {
                    return true
                }
                response = apiClient.getPlainText(ApiConfig.current.originStorageUrl)
                if (response is ApiResponse.Success && !TextUtils.isEmpty(response.value)) {
                    saveOriginStorage(response.value.orEmpty())
                    status = DONE
                } else {
                    status = RUNNING
                }
            }
        } finally {
            // Reached on return, exception or cancellation; any state but DONE becomes FAIL, so
            // the next call can move it back to RUNNING.
            if (status != DONE) {
                status = FAIL
            }
        }
    }

    fun cancel() {
        scope.cancel()
    }
}
