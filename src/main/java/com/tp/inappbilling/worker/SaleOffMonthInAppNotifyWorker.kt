/*
 * Follows the same flow as SaleOffInAppNotifyWorker for the monthly alert: it sets
 * isPendingSaleOffMonthAlert, broadcasts "sale_off_in_app_month" and returns success, so the work
 * is not retried.
 */
package com.tp.inappbilling.worker

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import billing.BillingPreferences
import logging.Logger

class SaleOffMonthInAppNotifyWorker(
        private val context: Context,
        workerParameters: WorkerParameters
) :
        Worker(context, workerParameters) {
    companion object {
        const val ACTION_SHOW_SALE_OFF_IN_APP_NOTIFY_MONTH = "sale_off_in_app_month"
    }

    override fun doWork(): Result {
        Logger.log("SaleOffMonth show alert")
        BillingPreferences.getInstance(context).isPendingSaleOffMonthAlert = true
        // The intent carries only an action string and no extras, so a receiver learns nothing
        // beyond the action itself.
        applicationContext.sendBroadcast(Intent(ACTION_SHOW_SALE_OFF_IN_APP_NOTIFY_MONTH))
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

}
