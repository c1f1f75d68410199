/*
 * Background WorkManager task that marks a sale-off alert as pending in BillingPreferences and
 * then broadcasts the "sale_off_in_app" action. It always reports success, so WorkManager does not
 * retry it.
 */
package com.tp.inappbilling.worker

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import billing.BillingPreferences
import logging.Logger

class SaleOffInAppNotifyWorker(
        private val context: Context,
        workerParameters: WorkerParameters
) :
        Worker(context, workerParameters) {
    companion object {
        const val ACTION_SHOW_SALE_OFF_IN_APP_NOTIFY = "sale_off_in_app"
    }

    override fun doWork(): Result {
        Logger.log("SaleOff show alert")
        // The flag is set whether or not any receiver is registered for the broadcast sent next.
        BillingPreferences.getInstance(context).isPendingSaleOffAlert = true
        applicationContext.sendBroadcast(Intent(ACTION_SHOW_SALE_OFF_IN_APP_NOTIFY))
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

}
