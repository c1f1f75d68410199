/*
 * Builds a reminder about VIP two days after scheduling, as a BaseNotifyWorker subclass that
 * supplies only the content. createNotification resolves the activity named in the worker input,
 * wraps an intent to it in a PendingIntent, logs a receive event and returns a builder for the
 * shared channel. The companion's computeTarget gives the time two days ahead, moved out of the
 * 22:00–07:59 window.
 */
package com.pelvoria.popular.freerings.notification.worker

import logging.Logger
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.WorkerParameters
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.tp.tracking.event.NOTIFY_ACTION
import com.tp.tracking.event.NOTIFY_FROM
import com.tp.tracking.event.NOTIFY_TYPE
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class NotifyRemindByVipWorker(
    private var context: Context,
    workerParameters: WorkerParameters
) : BaseNotifyWorker(context, workerParameters) {

    override fun createNotification(): NotificationCompat.Builder? {
        // Returns null when no "activity_name" is in the input. Class.forName throws
        // ClassNotFoundException if the name matches no class.
        val activityName = inputData.getString("activity_name") ?: return null

        val title = context.getString(R.string.title_noti_remind_by_vip)
        val msg = context.getString(R.string.des_noti_remind_by_vip)
        // Only the tracking tag is added; no "local_notify_action" extra is sent with this
        // notification.
        val intent = Intent(context, Class.forName(activityName)).apply {
            putExtra("notify_tracking_tag", "notify_remind_by_vip")
        }

        // The request code comes from hashing the current millisecond time, which keeps successive
        // PendingIntents apart in most cases. FLAG_IMMUTABLE is passed from Android 12 (S) on,
        // where a mutability flag is required, and 0 below it.
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toString().hashCode(),
            intent,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                0
            else
                PendingIntent.FLAG_IMMUTABLE
        )

        // Logs an offline receive event of type REMIND_IAP, labelled "N", each time a builder is
        // made.
        MainApplication.getInstance()
            .eventTrackingManager
            .trackNotify(
                NOTIFY_FROM.OFFLINE,
                NOTIFY_ACTION.RECEIVENTF,
                NOTIFY_TYPE.REMIND_IAP,
                "N"
            )

        // On Android 8 and later a channel with this id must exist for anything to be shown.
        return NotificationCompat.Builder(context, "tpnotification_channel_id")
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(title)
            .setContentText(msg)
            .setContentIntent(pendingIntent)
    }

    companion object {
        private const val DELAY_SHOW_NOTIFY = 2L

        /**
         * Adds DELAY_SHOW_NOTIFY days and then moves quiet-hour results to 08:00:00. For example,
         * Wednesday 22:30 gives Friday 22:30 and then Saturday 08:00. Wednesday 01:05 gives Friday
         * 08:00, and Wednesday 09:15 stays Friday 09:15.
         */
        fun computeTarget(): LocalDateTime {
            val currentTime = LocalDateTime.now().plusDays(DELAY_SHOW_NOTIFY)
            val hour = currentTime.hour
            // Targets falling in quiet hours are moved to 8:00
            return when {
                hour in 22..23 -> {
                    currentTime
                        .plusDays(1L)
                        .withHour(8)
                        .withMinute(0)
                        .withSecond(0)
                }

                hour in 0..7 -> {
                    currentTime
                        .withHour(8)
                        .withMinute(0)
                        .withSecond(0)
                }

                else -> {
                    currentTime
                }
            }.also {
                Logger.log("ScheduleNotify Remind ByVip After 2day target ${it.format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"))}")
            }
        }
    }

    override fun scheduleNext() {

    }

}
