/*
 * Builds a notification that leads the user to a notification-sounds screen about an hour after
 * scheduling, as a BaseNotifyWorker subclass that supplies only the content. createNotification
 * always launches SplashActivity with a sounds action and clear-top flag, logs a receive event and
 * returns a builder for the shared channel. The companion's computeTarget adds one hour to now and
 * moves results between 22:00 and 07:59 to 10:00. The tag is overridden to this class's name.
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
import com.pelvoria.popular.freerings.ui.splash.SplashActivity
import com.tp.tracking.event.NOTIFY_ACTION
import com.tp.tracking.event.NOTIFY_FROM
import com.tp.tracking.event.NOTIFY_TYPE
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class NotifySettingRingNotification(
    private var context: Context,
    workerParameters: WorkerParameters
) : BaseNotifyWorker(context, workerParameters) {

    override fun createNotification(): NotificationCompat.Builder? {
        // The "activity_name" input must be present or null is returned, but its value is not
        // used, because the intent always targets SplashActivity.
        inputData.getString("activity_name") ?: return null

        val title = context.getString(R.string.mgs_title_setting_noti)
        val msg = context.getString(R.string.mgs_content_setting_noti)
        // FLAG_ACTIVITY_CLEAR_TOP means that if SplashActivity is already in the task, the
        // activities above it are closed and that instance receives the intent.
        val intent = Intent(context, SplashActivity::class.java).apply {
            putExtra("notify_tracking_tag", "notify_setting_noti")
            putExtra("local_notify_action", "#notificationsounds")
            putExtra("notify_tracking_tag", "notify_setting_noti")
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // The hashed millisecond time keeps request codes distinct between builds in most cases.
        // Below Android 12 (S), FLAG_UPDATE_CURRENT refreshes the extras of a matching existing
        // PendingIntent; from S on, FLAG_IMMUTABLE satisfies the required mutability flag.
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toString().hashCode(),
            intent,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT
            else
                PendingIntent.FLAG_IMMUTABLE
        )

        // Records one offline receive event of type OPTION, labelled "N", per builder returned.
        MainApplication.getInstance()
            .eventTrackingManager
            .trackNotify(
                NOTIFY_FROM.OFFLINE,
                NOTIFY_ACTION.RECEIVENTF,
                NOTIFY_TYPE.OPTION,
                "N"
            )

        // On Android 8 and later this channel id must exist for the notification to appear.
        return NotificationCompat.Builder(context, "tpnotification_channel_id")
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(title)
            .setContentText(msg)
            .setContentIntent(pendingIntent)
    }

    companion object {
        private const val TAG_NAME = "NotifySettingNotify"
        /**
         * Never returns null despite the nullable type. For example, 21:20 gives 22:20 and then
         * 10:00 the next day, and 06:30 gives 07:30 and then 10:00 the same day. Results from
         * 08:00 to 21:59 are kept, so 08:40 gives 09:40.
         */
        fun computeTarget(): LocalDateTime? {
            val currentTime = LocalDateTime.now().plusHours(1L)
            val hour = currentTime.hour
            // Targets falling in quiet hours are moved to 10:00
            return when {
                hour in 22..23 -> {
                    currentTime
                        .plusDays(1L)
                        .withHour(10)
                        .withMinute(0)
                        .withSecond(0)
                }

                hour in 0..7 -> {
                    currentTime
                        .withHour(10)
                        .withMinute(0)
                        .withSecond(0)
                }

                else -> {
                    currentTime
                }
            }.also {
                Logger.log("ScheduleNotify Setting ring notify target ${it.format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"))}")
            }
        }
    }

    /**
     * Returns the class's fully qualified Java name instead of the base class's value.
     */
    override val tag: String get() {
        return this.javaClass.name
    }

    override fun scheduleNext() {

    }

}
