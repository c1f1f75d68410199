/*
 * Builds the notification sent after the user has set a ringtone, picking one of six title and
 * message variants at random. The variants are loaded from string resources when the worker is
 * constructed. createNotification chooses one, sends its tag both in the launch intent and in the
 * tracking event, and returns a builder for the shared channel. The companion's computeTarget
 * turns a weekday, hour and minute into the next matching date-time, pushing times outside
 * 08:00–22:00 to 08:00. scheduleNext queues nothing further.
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
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import model.NotifyItem

class NotifyAfter7dSetRingtoneWorker(
    private var context: Context,
    workerParameters: WorkerParameters
) : BaseNotifyWorker(context, workerParameters) {
    /**
     * Built once per worker instance from the constructor's context. Each item carries a title, a
     * message and a one-letter tag, A to F, that identifies the variant in the intent and in
     * tracking.
     */
    private val listNotify = listOf(
        context.run {
            NotifyItem(
                getString(R.string.m_notify_set_1),
                getString(R.string.msg_notify_set_1),
                "A"
            )
        },
        context.run {
            NotifyItem(
                getString(R.string.m_notify_set_2),
                getString(R.string.msg_notify_set_2),
                "B"
            )
        },
        context.run {
            NotifyItem(
                getString(R.string.m_notify_set_3),
                getString(R.string.msg_notify_set_3),
                "C"
            )
        },
        context.run {
            NotifyItem(
                getString(R.string.m_notify_set_4),
                getString(R.string.msg_notify_set_4),
                "D"
            )
        },
        context.run {
            NotifyItem(
                getString(R.string.m_notify_set_5),
                getString(R.string.msg_notify_set_5),
                "E"
            )
        },
        context.run {
            NotifyItem(
                getString(R.string.m_notify_set_6),
                getString(R.string.msg_notify_set_6),
                "F"
            )
        }
    )

    /**
     * Returns null when the input has no "activity_name". Otherwise it picks a variant uniformly
     * at random with List.random, which cannot fail here because the list always has six items.
     */
    override fun createNotification(): NotificationCompat.Builder? {
        val activityName = inputData.getString("activity_name") ?: return null
        val notify = listNotify.random()
        // The fixed 7-day strings are used only when the chosen item's title or description is
        // null.
        val title = notify.title ?: context.getString(R.string.title_noti_7d_after_setting_ringtone)
        val msg = notify.description ?: context.getString(R.string.des_noti_7d_after_setting_ringtone)

        // Unlike the other workers, the second extra carries the variant tag under
        // "notify_ntf_message" rather than a "local_notify_action" value. A class name that cannot
        // be found makes Class.forName throw.
        val intent = Intent(context, Class.forName(activityName)).apply {
            putExtra("notify_tracking_tag", "notify_after_7d_setting_ringtone")
            putExtra("notify_ntf_message", notify.tag)
        }

        // The millisecond-time hash keeps the request code distinct between builds in most cases.
        // From Android 12 (S) on, FLAG_IMMUTABLE meets the mandatory mutability flag; earlier
        // releases get 0.
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toString().hashCode(),
            intent,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                0
            else
                PendingIntent.FLAG_IMMUTABLE
        )

        // The variant tag is used as the event label, so the tracking data shows which of A to F
        // was shown.
        MainApplication.getInstance()
            .eventTrackingManager
            .trackNotify(
                NOTIFY_FROM.OFFLINE,
                NOTIFY_ACTION.RECEIVENTF,
                NOTIFY_TYPE.SET,
                notify.tag
            )

        // On Android 8 and later this channel id has to exist for the notification to appear.
        return NotificationCompat.Builder(context, "tpnotification_channel_id")
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(title)
            .setContentText(msg)
            .setContentIntent(pendingIntent)
    }

    companion object {
        /**
         * TemporalAdjusters.next always moves strictly forward, so if today is already dayOfWeek
         * the result is a week away. For example, with dayOfWeek FRIDAY, 10:30 gives next Friday
         * at 10:30, and 22:00 is kept as next Friday at 22:00. 22:01 or 23:15 gives 08:00 on the
         * Saturday after it, and 05:45 gives next Friday at 08:00.
         */
        fun computeTarget(dayOfWeek: DayOfWeek, hour: Int, minute: Int): LocalDateTime {
            // Next given weekday at hour:minute, moved to 8:00 when outside the allowed hours
            return when (hour) {
                in 8..<22 -> {
                    LocalDate.now().with(TemporalAdjusters.next(dayOfWeek)).atTime(hour, minute)
                }

                in 22..Int.MAX_VALUE -> {
                    // Only exactly 22:00 is kept. Any later minute, or any hour above 22, moves to
                    // 08:00 on the day after the chosen weekday.
                    if (hour > 22 || minute > 0) {
                        LocalDate.now().with(TemporalAdjusters.next(dayOfWeek)).atTime(8, 0).plusDays(1L)
                    } else {
                        LocalDate.now().with(TemporalAdjusters.next(dayOfWeek)).atTime(hour, minute)
                    }
                }

                in Int.MIN_VALUE..7 -> {
                    // Early hours move to 08:00 on the chosen weekday; only 07:59 is kept as given.
                    if (hour < 7 || minute < 59) {
                        LocalDate.now().with(TemporalAdjusters.next(dayOfWeek)).atTime(8, 0)
                    } else {
                        LocalDate.now().with(TemporalAdjusters.next(dayOfWeek)).atTime(hour, minute)
                    }
                }

                else -> {
                    LocalDate.now().with(TemporalAdjusters.next(dayOfWeek)).atTime(hour, minute)
                }
            }.also {
                Logger.log("ScheduleNotify after 7day setting ringtones success target ${it.format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"))}")
            }
        }
    }

    override fun scheduleNext() {

    }

}
