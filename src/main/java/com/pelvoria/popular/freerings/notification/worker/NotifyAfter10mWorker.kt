/*
 * Posts one notification with a randomly chosen title and message, opening the named activity as a
 * launcher entry. It records a tracking event carrying the chosen item's letter. scheduleNext is
 * empty, so each enqueued request posts once and does not chain; the base stamps lastPushNotify10m
 * on each post. The companion's nextTriggerTime gives callers a start time about ten minutes out,
 * moved into the daytime window when needed.
 */
package com.pelvoria.popular.freerings.notification.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.WorkerParameters
import com.pelvoria.popular.freerings.R
import logging.Logger
import com.pelvoria.popular.freerings.application.MainApplication
import com.tp.tracking.event.NOTIFY_ACTION
import com.tp.tracking.event.NOTIFY_FROM
import com.tp.tracking.event.NOTIFY_TYPE
import model.NotifyItem
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

class NotifyAfter10mWorker(private val context: Context, workerParameters: WorkerParameters) : BaseNotifyWorker(context, workerParameters) {
    /**
     * Built once per worker instance from string resources. The letters A to F go to tracking and
     * to the intent extra notify_ntf_message.
     */
    private val listNotify = listOf(
        NotifyItem(context.getString(R.string.title_10m_notify_1),
            context.getString(R.string.content_10m_notify_1),"A"),
        NotifyItem(context.getString(R.string.title_10m_notify_2),
            context.getString(R.string.content_10m_notify_2),"B"),
        NotifyItem(context.getString(R.string.title_10m_notify_3),
            context.getString(R.string.content_10m_notify_3),"C"),
        NotifyItem(context.getString(R.string.title_10m_notify_4),
            context.getString(R.string.content_10m_notify_4),"D"),
        NotifyItem(context.getString(R.string.title_10m_notify_5),
            context.getString(R.string.content_10m_notify_5),"E"),
        NotifyItem(context.getString(R.string.title_10m_notify_6),
            context.getString(R.string.content_10m_notify_6),"F")
    )
    override fun createNotification(): NotificationCompat.Builder? {
        val activityName = inputData.getString(KEY_ACTIVITY_NAME) ?: return null
        // A new item is drawn on every run, so repeated runs can show the same text.
        val style = listNotify.random().also { it ->
            Logger.log("Random notify title = ${it.title} content = ${it.content}")
        }

        // If an item's title or content is null, the generic ten-minute strings are used instead.
        val title: String = style.title ?: context.getString(R.string.title_noti_10m)
        val msg: String = style.content ?: context.getString(R.string.des_noti_10m)
        val notificationIntent = Intent(context, Class.forName(activityName))
        // With the MAIN action, the LAUNCHER category and CLEAR_TOP, an existing instance of the
        // activity in the task is brought forward and the activities above it are cleared.
        notificationIntent.setAction(Intent.ACTION_MAIN)
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        notificationIntent.putExtra("notify_tracking_tag", "notify_after_10m")
        notificationIntent.putExtra("notify_ntf_message", style.tag)

        val pendingIntent = PendingIntent.getActivity(context,
            System.currentTimeMillis().toString().hashCode(),
            notificationIntent,
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 0 else PendingIntent.FLAG_IMMUTABLE)

        MainApplication.getInstance().eventTrackingManager
            .trackNotify(NOTIFY_FROM.OFFLINE
                ,NOTIFY_ACTION.RECEIVENTF
                ,NOTIFY_TYPE.M10
                ,style.tag)
        // The base sets the same small icon again before posting.
        return NotificationCompat.Builder(context, "tpnotification_channel_id")
            .setSmallIcon(R.drawable.ic_icon_mikky_call_nobackground)
            .setContentTitle(title)
            .setContentText(msg)
            .setContentIntent(pendingIntent)
    }

    override fun scheduleNext() {}

    companion object {
        private const val MIN_SHOW_NOTIFY = 10
        /**
         * Returns now plus 10 minutes when that falls between 08:00 and 21:59. For example, 14:55
         * gives 15:05 and 06:30 gives today 08:00; from 22:00 on it gives 08:00 the next day.
         */
        fun nextTriggerTime(): LocalDateTime? {
            val now = LocalDateTime.now()

            // A minute count of 60 or more rolls into the next hour. At 21:52 the minute becomes
            // 62, so the result is hour 22, minute 2. That case then takes the next-day 08:00
            // branch.
            var hour = now.hour
            var minute = now.minute + MIN_SHOW_NOTIFY
            if (minute - 60 >= 0) {
                hour++
                minute -= 60
            }
            if (minute == 60) {
                minute = 0
            }

            var target: LocalDateTime? = null

            //in time notify
            if (hour in 8..21) {
                // Times from 08:00 to 21:59 are used as computed. For hour 22 or later,
                // next(tomorrow's weekday) lands on tomorrow's date.
                target = LocalDate.now().atTime(hour, minute)
            } else if (hour >= 22) {
                //over time in today, get first at to morrow
                target = LocalDate.now().with(TemporalAdjusters.next(now.dayOfWeek.plus(1))).atTime(8, 0)
            } else if (hour <= 7) {
                target = LocalDate.now().atTime(8, 0)
            }

            target ?: return null

            Logger.log("ScheduleNotify NotifyAfter10mWorker target ${target.format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"))}")
            return target
        }
    }
}
