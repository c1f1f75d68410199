/*
 * Shows the first two remind-to-open-app notifications of a chain and schedules the single
 * follow-up. createNotification reads the target activity and interval index from the worker
 * input. It picks the text and a launch action by index (index 0 depends on subscription state,
 * index 1 draws from a second pool), records a receive event and wraps an intent to that activity
 * in a PendingIntent. scheduleNext advances the index, takes the delay in days from the intervals
 * array, moves late-night or early-morning targets to 08:00 and passes the target through
 * TimeAdjuster. It then enqueues a new instance of this worker with the same activity name,
 * intervals and tags.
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

import common.ContentTypeConfig
import logging.Logger

import billing2.BillingManager

import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.tp.tracking.event.NOTIFY_ACTION
import com.tp.tracking.event.NOTIFY_FROM
import com.tp.tracking.event.NOTIFY_TYPE

import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

import kotlin.math.min

import model.NotifyItem

import utils.TimeAdjuster

class RemindOpenAppNotifyWorker(private val context: Context, workerParameters: WorkerParameters) :
    BaseNotifyWorker(context, workerParameters) {

    companion object {
        const val KEY_INTERVAL_INDEX = "interval_index"
        const val KEY_INTERVALS = "intervals"
    }

    /**
     * Pool used at index 0 for subscribers, and the fallback text source at every index; each
     * item's letter tag goes to tracking and into the intent extras.
     */
    private val listNotifyD1 = listOf(
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab7),
            context.getString(R.string.notify_remind_open_app_tab7_des),
            "A"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab8),
            context.getString(R.string.notify_remind_open_app_tab8_des),
            "B"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab9),
            context.getString(R.string.notify_remind_open_app_tab9_des),
            "C"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab10),
            context.getString(R.string.notify_remind_open_app_tab10_des),
            "D"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab11),
            context.getString(R.string.notify_remind_open_app_tab11_des),
            "E"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab12),
            context.getString(R.string.notify_remind_open_app_tab12_des),
            "F"
        )
    )

    /**
     * Pool drawn from at index 1, with its own letter tags sent to tracking as the D2 type.
     */
    private val listNotifyD2 = listOf(
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab13),
            context.getString(R.string.notify_remind_open_app_tab13_des),
            "A"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab14),
            context.getString(R.string.notify_remind_open_app_tab14_des),
            "B"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab15),
            context.getString(R.string.notify_remind_open_app_tab15_des),
            "C"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab16),
            context.getString(R.string.notify_remind_open_app_tab16_des),
            "D"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab17),
            context.getString(R.string.notify_remind_open_app_tab17_des),
            "E"
        ),
        NotifyItem(
            context.getString(R.string.notification_remind_open_app_tab18),
            context.getString(R.string.notify_remind_open_app_tab18_des),
            "F"
        )
    )

    /**
     * Single offer item shown at index 0 when the user is not subscribed; its tag N matches the
     * tag sent to tracking in that case.
     */
    private val notifyD1Iap = NotifyItem(
        context.getString(R.string.notification_remind_great_offer_on_your_favorite_hindi_rings),
        context.getString(R.string.notify_remind_great_offer_on_your_favorite_hindi_rings_des),
        "N"
    )

    override fun createNotification(): NotificationCompat.Builder? {
        // Without an activity name no notification is built and the result is null.
        val activityName = inputData.getString("activity_name") ?: return null
        // A missing index reads as 0, so a run without the key behaves as the first reminder.
        val intervalIndex = inputData.getInt(KEY_INTERVAL_INDEX, 0)

        // Drawn up front because it is the item shown for any index other than 0 or 1, and it
        // supplies the title or message when the chosen item lacks one.
        val defaultNotify = listNotifyD1.random()
        val isSubscribed = BillingManager.getInstant().isSubscribed
        var notifyMessage = defaultNotify
        val title: String?
        val message: String?
        val data: String
        val tracking_tag: String

        // Each branch assigns data and tracking_tag exactly once, which the val declarations above
        // need before they are read.
        when (intervalIndex) {
            0 -> {
                notifyMessage = if (isSubscribed) {
                    defaultNotify
                } else {
                    notifyD1Iap
                }
                data = if (isSubscribed) {
                    ContentTypeConfig.Mode.TO_NEW_RING.value
                } else {
                    "sale_off_v2"
                }
                // For subscribers the receive event is logged as D1 with the random item's tag,
                // and otherwise as D1_IAP with tag N.
                MainApplication.instance.eventTrackingManager.trackNotify(
                    NOTIFY_FROM.OFFLINE,
                    NOTIFY_ACTION.RECEIVENTF,
                    if (isSubscribed) NOTIFY_TYPE.D1 else NOTIFY_TYPE.D1_IAP,
                    if (isSubscribed) notifyMessage.tag else "N"
                )
                tracking_tag = "notify_d1"
            }

            1 -> {
                notifyMessage = listNotifyD2.random()
                data = ContentTypeConfig.Mode.TO_TOP_DOWN.value
                MainApplication.instance.eventTrackingManager.trackNotify(
                    NOTIFY_FROM.OFFLINE,
                    NOTIFY_ACTION.RECEIVENTF,
                    NOTIFY_TYPE.D2,
                    notifyMessage.tag
                )

                tracking_tag = "notify_d2"
            }

            else -> {
                // Indexes past 1 show the default D1 item and log no receive event.
                data = "#openapp"
                tracking_tag = "notify_unknow_tag"
            }
        }

        title = notifyMessage.title ?: defaultNotify.title
        message = notifyMessage.message ?: defaultNotify.message

        // Class.forName throws if the stored name does not resolve, so the input must hold a fully
        // qualified activity class name.
        val intent = Intent(applicationContext, Class.forName(activityName))
        // With SINGLE_TOP and CLEAR_TOP, a running instance of the activity is brought to the
        // front and handed this intent instead of a new copy being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("notificationIntentKey", true)
        intent.putExtra("notify_tracking_tag", tracking_tag)
        intent.putExtra("notify_ntf_message", notifyMessage.tag)
        intent.putExtra("local_notify_action", data)

        // PendingIntents match on intent equality plus request code, and the request code below is
        // fixed at 11, so a distinct action keeps each notification from sharing an earlier
        // PendingIntent and its extras.
        intent.action = System.currentTimeMillis().toString() // unique action per notification
        // Android 12 and above require a mutability flag, so the intent is immutable there; on
        // older versions the extras of any matching PendingIntent are replaced instead.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            11,
            intent,
            flag
        )

        // Auto cancel removes the notification once tapped; all three workers use the same channel
        // id string.
        return NotificationCompat.Builder(
            context,
            "tpnotification_channel_id"
        )
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
    }

    override fun scheduleNext() {
        // Without an intervals array the chain ends here.
        val intervals = inputData.getLongArray(KEY_INTERVALS) ?: return
        val currentIndex = inputData.getInt(KEY_INTERVAL_INDEX, 0)

        val nextIndex = currentIndex + 1
        // The index is clamped to the last entry, so intervals must hold at least one value; with
        // two entries, the follow-up from index 0 waits intervals[1] days.
        val delayDays = intervals[min(nextIndex, intervals.size - 1)]
        // Only the step from 0 to 1 is scheduled: the run at index 1 computes next index 2 and
        // returns, so a chain started at index 0 shows at most two notifications.
        if (nextIndex > 1) {
            Logger.log("Stop ScheduleNotify open app target index = $nextIndex")
            return
        }

        var targetTime = LocalDateTime.now().plusDays(delayDays)
        val hour = targetTime.hour

        // Quiet hours: a target from 22:00 through 23:59 moves to 08:00 the next day, and one from
        // 00:00 through 07:59 moves to 08:00 the same day; for example, 23:15 now plus one day
        // becomes 08:00 two days from now.
        if (hour in 22..23) {
            targetTime = targetTime.plusDays(1).withHour(8).withMinute(0).withSecond(0)
        } else if (hour in 0..7) {
            targetTime = targetTime.withHour(8).withMinute(0).withSecond(0)
        }

        // Adjust the target time
        val adjustedTime = TimeAdjuster.adjustTime(targetTime)

        // The literal keys equal KEY_INTERVALS and KEY_INTERVAL_INDEX, so the next run reads the
        // advanced index; a null activity name is carried forward as well and makes that run's
        // createNotification return null.
        val inputData = Data.Builder()
            .putString("activity_name", this.inputData.getString("activity_name"))
            .putLongArray("intervals", intervals)
            .putInt("interval_index", nextIndex)
            .build()

        val logMessage = "ScheduleNotify openApp D1-> D7 target " + adjustedTime.format(
            DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")
        )
        Logger.log(logMessage)
        // The delay is the whole number of seconds from now until the adjusted target.
        val workRequest = OneTimeWorkRequestBuilder<RemindOpenAppNotifyWorker>()
            .setInitialDelay(
                Duration.between(LocalDateTime.now(), adjustedTime).seconds,
                TimeUnit.SECONDS
            )
            .setInputData(inputData).apply {
                // Tags are copied so the new request keeps this chain's tags; any tag starting
                // with time# is replaced by time# followed by the new target as dd-MM-yyyy HH:mm.
                this@RemindOpenAppNotifyWorker.tags.forEach { item ->
                    if (item.startsWith("time#")) {
                        addTag(adjustedTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")))
                    } else {
                        addTag(item)
                    }
                }
            }.build()
        WorkManager.getInstance(context).enqueue(workRequest)
    }
}
