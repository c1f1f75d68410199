/*
 * Ends a running sale-off when its scheduled work fires: it clears runningSaleOff in
 * BillingPreferences, broadcasts "sale_off_expired" to receivers registered for that action, and
 * returns success without retry.
 */
package com.tp.inappbilling.worker

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import billing.BillingPreferences
import logging.Logger

class SaleOffWorker(
        private val context: Context,
        workerParameters: WorkerParameters
) :
        Worker(context, workerParameters) {
    companion object {
        const val SALE_OFF_EXPIRED = "sale_off_expired"
    }

    override fun doWork(): Result {
        Logger.log("SaleOff saleoff expired")
        BillingPreferences.getInstance(context).runningSaleOff = false
        applicationContext.sendBroadcast(Intent(SALE_OFF_EXPIRED))

        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

}
