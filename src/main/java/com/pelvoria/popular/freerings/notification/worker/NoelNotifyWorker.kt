/*
 * Posts a seasonal notification on any of four fixed dates and chains itself from one date to the
 * next. findCurrentNotice returns the position of today in NOTIFY_DATES and the matching title and
 * message, or null when today is not listed; in that case no notification is posted. scheduleNext
 * asks nextNotifyTime for the first listed date after today. It queues the next request with the
 * forwarded activity name and tags, and it stops the chain once nextNotifyTime returns null.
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
import com.pelvoria.popular.freerings.R
import logging.Logger
import model.NotifyItem
import utils.TimeAdjuster
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

class NoelNotifyWorker(private val context: Context, workerParameters: WorkerParameters) : BaseNotifyWorker(context, workerParameters) {
    override fun createNotification(): NotificationCompat.Builder? {
        val activityName = inputData.getString(KEY_ACTIVITY_NAME) ?: return null
        val noticeInfo = findCurrentNotice(context) ?: return null
        val notify = noticeInfo.second
        val title = notify.title
        val msg = notify.content
        val noticeId = noticeInfo.first
        // findCurrentNotice returns only indices 0 to 3, so the else branch covers index 3.
        val trackingTag = when (noticeId) {
            0 -> "noel1"
            1 -> "noel2"
            2 -> "noel3"
            else -> "noel4"
        }
        val notificationIntent = Intent(context, Class.forName(activityName))
        notificationIntent.putExtra("notify_tracking_tag", trackingTag)
        notificationIntent.putExtra("local_notify_action", trackingTag)

        // Below Android S no flags are passed. From S on, FLAG_IMMUTABLE supplies the mutability
        // flag the platform requires.
        val pendingIntent = PendingIntent.getActivity(context,
            System.currentTimeMillis().toString().hashCode(),
            notificationIntent,
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 0 else PendingIntent.FLAG_IMMUTABLE)

        return NotificationCompat.Builder(context, "tpnotification_channel_id")
            .setContentTitle(title)
            .setContentText(msg)
            .setContentIntent(pendingIntent)
    }

    override fun scheduleNext() {
        val inputData = Data.Builder()
            .putString(KEY_ACTIVITY_NAME, inputData.getString(KEY_ACTIVITY_NAME))
            .build()

        // A null time ends the chain, because no further request is enqueued.
        val notifyTime = nextNotifyTime() ?: return

        val workManager = WorkManager.getInstance(context)
        val noelNotifyRequest = OneTimeWorkRequest.Builder(NoelNotifyWorker::class.java)

        tags.forEach {tag ->
            if (tag.startsWith("time#")) {
                notifyTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")).also {
                    noelNotifyRequest.addTag(it)
                }
            } else {
                noelNotifyRequest.addTag(tag)
            }
        }

        workManager.enqueue(
            noelNotifyRequest
                .setInitialDelay(
                    Duration.between(LocalDateTime.now(), notifyTime).seconds,
                    TimeUnit.SECONDS
                )
                .setInputData(inputData)
                .build())
    }

    companion object {
     /**
      * The entries are in ascending order, which nextNotifyTime relies on to pick the earliest
      * later date.
      */
     private val NOTIFY_DATES = listOf(
            LocalDate.of(2022, 12, 11),
            LocalDate.of(2022, 12, 16),
            LocalDate.of(2022, 12, 20),
            LocalDate.of(2022, 12, 24))

        /**
         * Returns the same list instance, not a copy.
         */
        fun getNotifyDates(): List<LocalDate> {
            return NOTIFY_DATES
        }

        fun nextNotifyTime(): LocalDateTime? {

            val now = LocalDateTime.now()
            val today = LocalDate.now()
            var target: LocalDateTime? = null

            // The first date strictly after today wins, so on a listed date that date itself is
            // skipped. If today is the second date, the target is the third date.
            for (i in 0..3) {
                val date = NOTIFY_DATES[i]
                if (today.isBefore(date)) {
                    // The target keeps the current hour and minute, then passes through
                    // TimeAdjuster.adjust, and a null result there also ends the chain.
                    target = date.atTime(now.hour, now.minute)
                    break
                }
            }
            if (target == null) return null

            val time = TimeAdjuster.adjust(target) ?: return null

            Logger.log("ScheduleNotify NOEL target ${time.format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"))}")

            return time
        }

        fun findCurrentNotice(context: Context): Pair<Int, NotifyItem>? {
            try {
                val today = LocalDate.now()
                // The result is -1 when today is not listed, so getOrNull yields null and the
                // method returns null.
                val findIndex = NOTIFY_DATES.indexOfFirst {date ->
                    date.isEqual(today)
                }
                val listNoticeLast = listOf(
                    NotifyItem(context.getString(R.string.noel_title_1), context.getString(R.string.noel_msg_1), "N"),
                    NotifyItem(context.getString(R.string.noel_title_2), context.getString(R.string.noel_msg_2), "N"),
                    NotifyItem(context.getString(R.string.noel_title_3), context.getString(R.string.noel_msg_3), "N"),
                    NotifyItem(context.getString(R.string.noel_title_4), context.getString(R.string.noel_msg_4), "N"),
                )

                val notifyElement = listNoticeLast.getOrNull(findIndex)
                if (findIndex >= 3 && notifyElement != null) {
                    notifyElement.content = context.resources.getString(R.string.noel_msg_4)
                    notifyElement.title = context.resources.getString(R.string.noel_title_4)
                }


                if (notifyElement == null) {
                    return null
                }

                return Pair(findIndex, notifyElement)
            } catch (e: Exception) {
                return null
            }
        }
    }
}
