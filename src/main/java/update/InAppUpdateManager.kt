/*
 * Building the manager asks Play once for update info and opens the flexible update flow through
 * startFlow when an update is available. checkUpdateOnResume asks again: it installs an update
 * that has finished downloading, or reopens a flow that is still in progress. handleActivityResult
 * ignores every request code except REQUEST_CODE_UPDATE.
 */
package update

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Play in-app update, flexible flow: offers an available update once, and installs a downloaded
 * one when the activity comes back.
 */
class InAppUpdateManager(private val activity: Activity) {
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)

    init {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                startFlow(info)
            }
        }
    }

    private fun startFlow(info: com.google.android.play.core.appupdate.AppUpdateInfo) {
        try {
            // The flow's result returns to the activity under REQUEST_CODE_UPDATE; a failure to
            // start is only logged.
            appUpdateManager.startUpdateFlowForResult(
                info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), REQUEST_CODE_UPDATE
            )
        } catch (e: Exception) {
            Log.e(TAG, "startUpdateFlow: ${e.message}")
        }
    }

    fun checkUpdateOnResume() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            when {
                // A flexible update downloaded earlier is installed here; completeUpdate restarts
                // the app.
                info.installStatus() == InstallStatus.DOWNLOADED -> appUpdateManager.completeUpdate()
                info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> startFlow(info)
            }
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_UPDATE) return
        // A cancelled or failed flow is only logged, and nothing here starts it again.
        if (resultCode != Activity.RESULT_OK) Log.i(TAG, "Update flow ended with result $resultCode")
    }

    companion object {
        private const val TAG = "InAppUpdateManager"
        const val REQUEST_CODE_UPDATE = 1101
    }
}
