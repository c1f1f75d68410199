/*
 * Base for workers that each post one local notification per run. doWork first calls the
 * subclass's scheduleNext and swallows any exception it throws, then asks createNotification for a
 * builder. A null builder ends the run as a failure with nothing posted. Otherwise doWork stamps a
 * field in AppSettings chosen by the worker's tag, adds the shared icon, style, priority and
 * auto-cancel, and posts the notification under the package name with a fresh id.
 */
package com.pelvoria.popular.freerings.notification.worker

import logging.Logger
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelvoria.popular.freerings.R
import app.settings.AppSettings
import app.settings.AppSettings as NotifyCounter
import utils.DateFormatter
import java.util.Date

abstract class BaseNotifyWorker(private val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    override fun doWork(): Result {
        try {
            // This runs before createNotification, so the next run is queued even when this run
            // posts nothing.
            scheduleNext()
            Logger.log("ScheduleNotify doWork $tags ${DateFormatter.format(Date(), "dd-MM-yyyy HH:mm:ss")}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val builder = createNotification() ?: return Result.failure()
        val appSettings = AppSettings.getInstance()
        // tag defaults to the runtime class name, so these comparisons pick the AppSettings field
        // for the concrete subclass.
        if (tag == NotifySettingRingNotification::class.java.name) {
            appSettings.receiverSettingNotify = true
        } else if (tag == NotifyIAPAfter30mWorker::class.java.name){
            appSettings.lastPushNotifyIapAfter30m = System.currentTimeMillis()
        } else if (tag == NotifyAfter10mWorker::class.java.name) {
            appSettings.lastPushNotify10m = System.currentTimeMillis()
        }
        builder.setSmallIcon(R.drawable.ic_icon_mikky_call_nobackground)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo_android))
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every post shares the package-name tag but draws a new id, so successive notifications
        // stack instead of replacing each other.
        notificationManager.notify(context.packageName,
            notificationId,
            builder.build())
        return Result.success()
    }

    /**
     * Each read of this property consumes an id. A stored count of 0 stores 1 and returns 1, and
     * the next read returns 2.
     */
    open val notificationId: Int get() {
        val lastId = NotifyCounter.getInstance(context).getLong("notify_count", 0)
        NotifyCounter.getInstance(context).putLong("notify_count", lastId + 1)
        return (lastId + 1).toInt()
    }

    abstract fun createNotification(): NotificationCompat.Builder?

    open fun scheduleNext(){

    }

    open val tag: String
        get() = this.javaClass.name

    companion object {
        const val REQUEST_CODE_DEFAULT = 11
        /**
         * Input-data key for the class name of the activity that subclasses open from the
         * notification.
         */
        const val KEY_ACTIVITY_NAME = "activity_name"
    }
}
