/*
 * Runs a longer remind-to-open-app chain driven by its own interval and index keys.
 * createNotification shows the D8 text for indexes 0 through 6 and the D15 text for later ones,
 * logs a receive event with tag N and opens the stored activity as a launcher start. scheduleNext
 * stops on subscription state or an index limit, moves night targets to 08:00 and enqueues the
 * next instance of this worker with the advanced index and the same tags.
 */
package com.pelvoria.popular.freerings.notification.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import billing2.BillingManager

import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.tp.tracking.event.NOTIFY_ACTION
import com.tp.tracking.event.NOTIFY_FROM
import com.tp.tracking.event.NOTIFY_TYPE

import logging.Logger

import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

import kotlin.math.min

class RemindOpenAppNotifyWorkerV2(
    private val context: Context,
    workerParameters: WorkerParameters
) : BaseNotifyWorker(context, workerParameters) {
    companion object {
        const val KEY_INTERVAL_INDEX_ARRAY = "interval_index_array"
        const val KEY_INTERVALS_ARRAY = "intervals_array"
    }

    override fun createNotification(): NotificationCompat.Builder? {
        val activityName = inputData.getString("activity_name") ?: return null
        // A missing index reads as 0, which falls in the D8 range.
        val intervalIndex = inputData.getInt(KEY_INTERVAL_INDEX_ARRAY, 0)
        val targetContentIntent = Intent(context, Class.forName(activityName))
        // ACTION_MAIN with CATEGORY_LAUNCHER makes the intent look like a launcher start of the
        // activity; CLEAR_TOP drops any activities above an existing instance.
        targetContentIntent.action = Intent.ACTION_MAIN
        targetContentIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        targetContentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val title: String
        val message: String
        val tracking: String

        if (intervalIndex in 0..6) {
            title = context.getString(R.string.notify_d8_title)
            message = context.getString(R.string.notify_d8_message)

            MainApplication.instance.eventTrackingManager.trackNotify(
                NOTIFY_FROM.OFFLINE,
                NOTIFY_ACTION.RECEIVENTF,
                NOTIFY_TYPE.D8,
                "N"
            )

            tracking = "notify_d8"
        } else {
            title = context.getString(R.string.notify_d15_title)
            message = context.getString(R.string.notify_d15_message)

            MainApplication.instance.eventTrackingManager.trackNotify(
                NOTIFY_FROM.OFFLINE,
                NOTIFY_ACTION.RECEIVENTF,
                NOTIFY_TYPE.D15,
                "N"
            )

            tracking = "notify_d15"
        }

        // The same tracking string serves as both the launch action and the tracking tag.
        targetContentIntent.putExtra("local_notify_action", tracking)
        targetContentIntent.putExtra("notify_tracking_tag", tracking)

        // The request code comes from the current time, so it usually differs between
        // notifications and each one gets its own PendingIntent rather than matching an earlier
        // one.
        val contentIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toString().hashCode(), targetContentIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE
            else 0
        )
        return NotificationCompat.Builder(context, "tpnotification_channel_id")
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(title).setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true)
            .setContentIntent(contentIntent)
    }

    override fun scheduleNext() {
        val intervals = inputData.getLongArray(KEY_INTERVALS_ARRAY) ?: return
        val currentIndex = inputData.getInt(KEY_INTERVAL_INDEX_ARRAY, 0)

        val nextIndex = currentIndex + 1
        // Clamped to the last entry, so intervals must not be empty; runs past the end of the
        // array keep reusing its final delay.
        val delayDays = intervals[min(nextIndex, intervals.size - 1)]

        // Since && binds tighter than ||, the chain stops when a subscriber reaches index 6, or
        // for anyone once the next index would be 22; a non-subscriber at index 21 gets no
        // follow-up, and a subscriber's run at index 6 shows the D8 text and ends the chain.
        if (BillingManager.getInstant().isSubscribed && currentIndex >= 6 || nextIndex >= 22) {
            Logger.log("Stop ScheduleNotify open app D15-D30")
            return
        }

        var targetTime = LocalDateTime.now().plusDays(delayDays)
        val hour = targetTime.hour

        // Same quiet-hour shift as the first chain, but the target here is used without further
        // adjustment.
        if (hour in 22..23) {
            targetTime = targetTime.plusDays(1).withHour(8).withMinute(0).withSecond(0)
        } else if (hour in 0..7) {
            targetTime = targetTime.withHour(8).withMinute(0).withSecond(0)
        }

        // The keys match those read above, so the next run sees the advanced index and the same
        // intervals.
        val inputData = Data.Builder()
            .putString("activity_name", this.inputData.getString("activity_name"))
            .putLongArray(KEY_INTERVALS_ARRAY, intervals)
            .putInt(KEY_INTERVAL_INDEX_ARRAY, nextIndex)
            .build()

        // The label names the stage being scheduled: from current index 6 the next index is 7 or
        // more, which shows the D15 text.
        val logName = if (currentIndex >= 6) "D15-> D30" else "D8 -> D14"
        Logger.log(
            "ScheduleNotify opeApp " + logName + " target " + targetTime.format(
                DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
            )
        )
        val workRequest = OneTimeWorkRequestBuilder<RemindOpenAppNotifyWorkerV2>()
            .setInitialDelay(
                Duration.between(LocalDateTime.now(), targetTime).seconds,
                TimeUnit.SECONDS
            )
            .setInputData(inputData).apply {
                // Tags are carried over, and any time# tag is rewritten to the new target in
                // dd-MM-yyyy HH:mm form.
                this@RemindOpenAppNotifyWorkerV2.tags.forEach { item ->
                    if (item.startsWith("time#")) {
                        addTag(targetTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")))
                    } else addTag(item)
                }
            }.build()
        WorkManager.getInstance(context).enqueue(workRequest)
    }
}
