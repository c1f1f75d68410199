/*
 * Posts a weekly notification and reschedules itself for the following Saturday at 09:00.
 * createNotification reads a notify entry from NotifyRepository to derive the launch action. It
 * takes the title and text from a random built-in item, logs a weekly receive event and builds a
 * notification that opens the stored activity. nextWeekdayTime computes the next occurrence of a
 * weekday and time. scheduleNext uses it with its defaults to enqueue a new instance that carries
 * only the activity name and the current tags.
 */
package com.pelvoria.popular.freerings.notification.worker

import logging.Logger

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.tp.tracking.event.NOTIFY_ACTION
import com.tp.tracking.event.NOTIFY_FROM
import com.tp.tracking.event.NOTIFY_TYPE

import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.TimeUnit

import model.NotifyItem

import notify.NotifyRepository

class SaturdayNotifyWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : BaseNotifyWorker(context, workerParameters) {
    /**
     * Built-in texts; the random pick supplies the shown title and text and the letter tag sent to
     * tracking and into the intent.
     */
    private val listNotify = listOf(
        NotifyItem(
            context.getString(R.string.notification_remind_saturday_tab1),
            context.getString(R.string.notify_remind_saturday_tab1_des),
            "A"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_saturday_tab2),
            context.getString(R.string.notify_remind_saturday_tab2_des),
            "B"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_saturday_tab3),
            context.getString(R.string.notify_remind_saturday_tab3_des),
            "C"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_saturday_tab4),
            context.getString(R.string.notify_remind_saturday_tab4_des),
            "D"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_saturday_tab5),
            context.getString(R.string.notify_remind_saturday_tab5_des),
            "E"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_saturday_tab6),
            context.getString(R.string.notify_remind_saturday_tab6_des),
            "F"
        )
    )
    override fun createNotification(): NotificationCompat.Builder? {
        val activityName = inputData.getString("activity_name") ?: return null
        var title: String?
        var message: String?
        val data: String
        // Null when the repository has no entry, in which case the action falls back to topnew.
        val getNotify = NotifyRepository.getNotify(context)
        title = context.getString(R.string.app_name)
        message = context.getString(R.string.ringtone_new_label)
        if (getNotify != null) {
            title = getNotify.name
            message = getNotify.description
            // An objectId containing keysearch: in any letter case becomes its lowercase remainder
            // (KeySearch:Love gives love); any other objectId, or a null one, gives topnew.
            data = getNotify.objectId?.let {
                if (it.lowercase().contains("keysearch:")) {
                    it.lowercase().replace("keysearch:", "")
                } else {
                    "topnew"
                }
            } ?: "topnew"
        } else {
            data = "topnew"
        }
        val notifyItem = listNotify.random()
        val targetContentIntent = Intent(context, Class.forName(activityName))
        targetContentIntent.putExtra("local_notify_action", data)
        targetContentIntent.putExtra("notify_tracking_tag", "notify_friday")
        targetContentIntent.putExtra("notify_ntf_message", notifyItem.tag)

        // A time-based request code keeps each notification's PendingIntent separate from earlier
        // ones.
        val contentIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toString().hashCode(),
            targetContentIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        // The shown title and text come from the random item; the Saturday strings are used only
        // where the item's fields are null.
        title = notifyItem.title ?: context.getString(R.string.title_noti_saturday)
        message = notifyItem.message ?: context.getString(R.string.des_noti_saturday)

        MainApplication.instance.eventTrackingManager.trackNotify(
            NOTIFY_FROM.OFFLINE,
            NOTIFY_ACTION.RECEIVENTF,
            NOTIFY_TYPE.WEEKLY,
            notifyItem.tag
        )

        return NotificationCompat.Builder(context, "tpnotification_channel_id")
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(contentIntent)
    }
    companion object {
        /**
         * The defaults give Saturday 09:00. TemporalAdjusters.next always moves strictly past
         * today, so a default call on the target day returns the same day next week. Today is kept
         * only when restartAppWillSchedule is true and the time has not passed: on a Saturday at
         * 08:30 the result is today 09:00, and at 09:01 it is next Saturday 09:00.
         */
        fun nextWeekdayTime(
            dayOfWeek: DayOfWeek = DayOfWeek.SATURDAY, hour: Int = 9, minute: Int = 0,
            restartAppWillSchedule: Boolean = false
        ): LocalDateTime {
            val now = LocalDateTime.now()
            val next = if (now.dayOfWeek == dayOfWeek && restartAppWillSchedule) {
                if (now.hour > hour || (now.hour == hour && now.minute > minute))
                //if today is the target day but the target time has passed, schedule next week
                    LocalDate.now()
                        .with(TemporalAdjusters.next(dayOfWeek))
                else LocalDate.now()

            } else LocalDate.now().with(TemporalAdjusters.next(dayOfWeek))

            // The computed target is logged before it is returned.
            return next.atTime(hour, minute).also {
                Logger.log(
                    "ScheduleNotify Saturday target " + it.format(
                        DateTimeFormatter.ofPattern(
                            "dd-MM-yyyy HH:mm:ss"
                        )
                    )
                )
            }
        }
    }

    override fun scheduleNext() {
        // Only the activity name is carried forward, since the next run reads nothing else from
        // its input.
        val inputData = Data.Builder()
            .putString("activity_name", this.inputData.getString("activity_name"))
            .build()

        // nextWeekdayTime is called with its defaults, so the next run is always the coming
        // Saturday at 09:00, a full week ahead when this runs on a Saturday.
        val workRequest = OneTimeWorkRequestBuilder<SaturdayNotifyWorker>()
            .setInitialDelay(
                Duration.between(
                    LocalDateTime.now(),
                    nextWeekdayTime()
                ).seconds,
                TimeUnit.SECONDS
            )
            .setInputData(inputData).apply {
                // Tags are copied unchanged; unlike the reminder chains, no time# tag is
                // rewritten.
                this@SaturdayNotifyWorker.tags.forEach { item ->
                    addTag(item)
                }
            }.build()
        WorkManager.getInstance(context).enqueue(workRequest)
    }
}
