/*
 * Posts a weekly sale-off notification and re-queues itself for the following week.
 * createNotification posts nothing while no sale is active or the user is subscribed, and it also
 * posts nothing when no activity name was passed in. When it does post, it logs a tracking event
 * and opens the named activity with sale-off extras. scheduleNext builds the next one-time request
 * from nextOccurrence, forwards the activity name and this run's tags, and delays the request
 * until that time.
 */
package com.pelvoria.popular.freerings.notification.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.iap.SaleOffHelper
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.tp.tracking.event.NOTIFY_ACTION
import com.tp.tracking.event.NOTIFY_FROM
import com.tp.tracking.event.NOTIFY_TYPE
import billing2.BillingManager
import logging.Logger
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.TimeUnit

class IAPSaleOffNotifyWorker(private val context: Context, workerParameters: WorkerParameters) : BaseNotifyWorker(context, workerParameters) {
    override fun createNotification(): NotificationCompat.Builder? {
        // Returning null here makes the base report failure, but scheduleNext has already queued
        // next week's run.
        if (!SaleOffHelper.isSaleOffActive(context)
            || BillingManager.getInstance().isSubscribed()
            ) return null
        val activityName = inputData.getString(KEY_ACTIVITY_NAME) ?: return null
        val title: String = context.getString(R.string.title_notify_sale_off)
        val msg: String = context.getString(R.string.des_notify_sale_off)
        val notificationIntent = Intent(context, Class.forName(activityName))
        notificationIntent.putExtra("notify_tracking_tag", "sale_off")
        notificationIntent.putExtra("local_notify_action", "sale_off")

        // The request code comes from the current millisecond count, so each notification gets its
        // own PendingIntent and extras. From Android S on, a mutability flag is required, so
        // FLAG_IMMUTABLE is used there.
        val pendingIntent = PendingIntent.getActivity(context,
            System.currentTimeMillis().toString().hashCode(),
            notificationIntent,
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_IMMUTABLE)

        // The event is recorded while the builder is made, before the base posts the notification.
        MainApplication.getInstance().eventTrackingManager
            .trackNotify(NOTIFY_FROM.OFFLINE
            ,NOTIFY_ACTION.RECEIVENTF
            ,NOTIFY_TYPE.SALEOFF
            ,"N")

        return NotificationCompat.Builder(context, "tpnotification_channel_id")
            .setContentTitle(title)
            .setContentText(msg)
            .setContentIntent(pendingIntent)
    }

    override fun scheduleNext() {
        // Copies the activity name from this run's input, so the chained run can build its intent
        // too.
        val inputData = Data.Builder()
            .putString(KEY_ACTIVITY_NAME, inputData.getString(KEY_ACTIVITY_NAME))
            .build()

        // With the defaults (Sunday, 09:00, checkToday false), the result always falls on a later
        // date. A run on Sunday at 09:00 targets the next Sunday at 09:00, seven days ahead.
        val notifyTime = nextOccurrence()

        val workManager = WorkManager.getInstance(context)
        val saleOffNotifyRequest = OneTimeWorkRequest.Builder(IAPSaleOffNotifyWorker::class.java)

        // Each tag is carried over, except that any tag starting with time# is replaced by the new
        // target in the form time#dd-MM-yyyy HH:mm.
        tags.forEach {tag ->
            if (tag.startsWith("time#")) {
                notifyTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")).also {
                    saleOffNotifyRequest.addTag(it)
                }
            } else {
                saleOffNotifyRequest.addTag(tag)
            }
        }

        // The delay is the whole seconds between now and the target.
        workManager.enqueue(
            saleOffNotifyRequest
                .setInitialDelay(
                    Duration.between(LocalDateTime.now(), notifyTime).seconds,
                    TimeUnit.SECONDS
                )
                .setInputData(inputData)
                .build())
    }

    companion object {
        /**
         * Returns the given weekday at hour:minute. With checkToday set, if today is that weekday
         * and the time has not passed at minute precision, today is used. Otherwise
         * TemporalAdjusters.next gives a strictly later date.
         */
        fun nextOccurrence(
            dayOfWeek: DayOfWeek = DayOfWeek.SUNDAY,
            hour: Int = 9,
            minute: Int = 0,
            checkToday: Boolean = false): LocalDateTime {

            val now = LocalDateTime.now()

            val target: LocalDateTime = if (now.dayOfWeek == dayOfWeek && checkToday) {
                // Example: checkToday on a Sunday at 08:30 gives today at 09:00, and at exactly
                // 09:00 it also gives today. At 09:01 it gives next Sunday.
                if (now.hour > hour || (now.hour == hour && now.minute > minute)) {
                    LocalDate.now()
                        .with(TemporalAdjusters.next(dayOfWeek))
                        .atTime(hour, minute)
                } else {
                    LocalDate.now()
                        .atTime(hour, minute)
                }
            } else {
                LocalDate.now()
                    .with(TemporalAdjusters.next(dayOfWeek))
                    .atTime(hour, minute)
            }

            Logger.log("ScheduleNotify Sunday saleOff target ${target.format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"))}")
            return target
        }
    }
}
