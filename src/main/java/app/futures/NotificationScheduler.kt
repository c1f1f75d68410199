/*
 * Schedules and cancels the app's local reminder notifications through WorkManager; every
 * setting-aware entry point checks AppSettings.isShowNotification first and, when it is off,
 * cancels the matching work instead of queuing. Each reminder kind is found by a string tag, or by
 * the worker class name that WorkManager adds as a tag to every request. The schedule methods look
 * up ENQUEUED work for that tag, cancel it, then queue one new OneTimeWorkRequest built by a
 * private factory. Each factory asks its worker class for a target LocalDateTime, turns it into an
 * initial delay in whole seconds, puts the launching activity's class name in the input data under
 * activity_name, and often adds a time# tag recording the target. Most entry points run in a new
 * IO coroutine and return before anything is queued; scheduleNotifyWhenOpenApp is the app-open
 * path that clears all local_notify work and rebuilds the recurring set.
 */
package app.futures

import logging.Logger
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.work.await
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.pelvoria.popular.freerings.notification.util.UnZipNotifyDataTask
import com.pelvoria.popular.freerings.notification.worker.BaseNotifyWorker
import com.pelvoria.popular.freerings.notification.worker.IAPSaleOffNotifyWorker
import com.pelvoria.popular.freerings.notification.worker.NoelNotifyWorker
import com.pelvoria.popular.freerings.notification.worker.NotifyAfter10mWorker
import com.pelvoria.popular.freerings.notification.worker.NotifyAfter1dInteractCollectionWorker
import com.pelvoria.popular.freerings.notification.worker.NotifyAfter4dFavoriteRingtoneWorker
import com.pelvoria.popular.freerings.notification.worker.NotifyAfter7dSetRingtoneWorker
import com.pelvoria.popular.freerings.notification.worker.NotifyIAPAfter30mWorker
import com.pelvoria.popular.freerings.notification.worker.NotifyRemindByVipWorker
import com.pelvoria.popular.freerings.notification.worker.NotifySettingRingNotification
import com.pelvoria.popular.freerings.notification.worker.RemindOpenAppNotifyWorker
import com.pelvoria.popular.freerings.notification.worker.RemindOpenAppNotifyWorkerV2
import com.pelvoria.popular.freerings.notification.worker.SaturdayNotifyWorker
import com.pelvoria.popular.freerings.R
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import utils.TimeAdjuster
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

/**
 * Keeps no fields of its own. Everything it relies on between calls lives in WorkManager's stored
 * work and its tags, plus AppSettings flags, so calls from different threads only meet through
 * those.
 */
object NotificationScheduler {

    /**
     * Runs its body only on the first app open. The first-open flag is cleared before the SDK
     * check, so on devices below API 26, where channels don't exist, the flag is still used up and
     * no later call creates a channel.
     */
    fun createNotificationChannel(context: Context) {
        val isFirst = AppSettings.instance.isFirstOpenApp
        if (!isFirst) return
        AppSettings.instance.setFirstOpenApp(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's name and description both come from the app name string. Android keeps
            // the importance of an existing channel when it is created again, so changing
            // IMPORTANCE_DEFAULT here only affects fresh installs.
            val channel = NotificationChannel("tpnotification_channel_id",
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = context.getString(R.string.app_name)
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Java-facing alias. Both names cancel every request tagged local_notify, which covers what
     * scheduleNotify and the day 8 to day 30 chain queue. It does not cover the separately tagged
     * one-off reminders such as notify_after_10m or notify_iap_after_30m.
     */
    @JvmStatic
    fun cancelAllLocalNotifications(context: Context) {
        cancelAllLocalNotifications2(context)
    }

    @JvmStatic
    fun cancelAllLocalNotifications2(context: Context) {
        // The Operation returned by cancelAllWorkByTag is not awaited, so the cancellation can
        // still be pending when this returns.
        WorkManager.getInstance(context).cancelAllWorkByTag("local_notify")
    }

    /**
     * Cancels the 10-minute reminder at once, without a lookup and without waiting. It is also the
     * first step of scheduleNotify10mAfterUsingApp.
     */
    @JvmStatic
    fun cancelNotify10mWork(context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_10m")
    }

    /**
     * Cancels the 10-minute reminder only after a lookup finds an ENQUEUED request with that tag;
     * running or finished work is not looked at. It does not check the notification setting.
     */
    @JvmStatic
    fun cancelNotify10mAfterUsingApp(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val workManager = WorkManager.getInstance(context)
            val worksNotifyAfter10m = workManager.getWorkInfos(
                WorkQuery.Builder
                    .fromTags(listOf("notify_after_10m"))
                    .addStates(listOf(WorkInfo.State.ENQUEUED))
                    .build()
            ).await()

            if (worksNotifyAfter10m.isNotEmpty()) {
                for (workInfo in worksNotifyAfter10m) {
                    // The query already filtered by this tag, so every returned item passes this
                    // check. Cancelling by tag once per item has the same effect as cancelling
                    // once.
                    if (workInfo.tags.contains("notify_after_10m")) {
                        Logger.log("cancel ScheduleNotify NotifyAfter10m already enqueued ${workInfo.tags}")
                        WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_10m")
                    }
                }
            }
        }
    }

    /**
     * Returns null when the worker reports no next trigger time, and callers then queue nothing.
     */
    private fun createNotifyAfter10mRequest(activityClass: Class<out Activity>): OneTimeWorkRequest? {
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .build()
        val targetTime = NotifyAfter10mWorker.nextTriggerTime() ?: return null

        // Duration.seconds drops the fraction, so a target 10 minutes and 30.9 seconds away gives
        // a delay of 630.
        val delay = Duration.between(LocalDateTime.now(), targetTime).seconds

        return OneTimeWorkRequest.Builder(NotifyAfter10mWorker::class.java)
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag("notify_after_10m")
            .setInputData(inputData)
            .build()
    }

    /**
     * With notifications on, it clears any pending 10-minute reminder and queues a new one only
     * when needAutoSchedule is true. With needAutoSchedule false the call acts as a cancel. The
     * lookup and the enqueue are awaited, so the steps keep their order inside the one coroutine.
     */
    @JvmStatic
    fun scheduleNotify10mAfterUsingApp(context: Context, activityClass: Class<out Activity>, needAutoSchedule: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val isShowNotification = AppSettings.instance.isShowNotification
            if (!isShowNotification) {
                WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_10m")
                return@launch
            }

            // This cancel is not awaited, so the ENQUEUED lookup below can still see the old
            // request; the loop then cancels it again.
            cancelNotify10mWork(context)

            val workManager = WorkManager.getInstance(context)
            val worksNotifyAfter10m = workManager.getWorkInfos(
                WorkQuery.Builder
                    .fromTags(listOf("notify_after_10m"))
                    .addStates(listOf(WorkInfo.State.ENQUEUED))
                    .build()
            ).await()

            if (worksNotifyAfter10m.isNotEmpty()) {
                for (workInfo in worksNotifyAfter10m) {
                    if (workInfo.tags.contains("notify_after_10m")) {
                        Logger.log("cancel ScheduleNotify NotifyAfter10m already enqueued ${workInfo.tags}")
                        WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_10m")
                    }
                }
            }

            if (!needAutoSchedule) {
                return@launch
            }

            val request = createNotifyAfter10mRequest(activityClass) ?: return@launch
            // The unique name with REPLACE keeps at most one pending request under this name. A
            // later call replaces an earlier one that has not run yet.
            workManager.enqueueUniqueWork("notify_after_10m",
                ExistingWorkPolicy.REPLACE,
                request).result.await()

            Logger.log("ScheduleNotify scheduled NotifyAfter10mWorker")
        }
    }


    /**
     * Returns an unbuilt builder so the caller can add tags before build(). computeTarget receives
     * the current weekday, hour and minute. The delay is measured from a second now() taken just
     * after, so any gap between the two calls is far below the one-second resolution of the delay.
     */
    private fun createNotifyAfter7dRequest(activityClass: Class<out Activity>): OneTimeWorkRequest.Builder {
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .build()

        val now = LocalDateTime.now()

        val targetTime = NotifyAfter7dSetRingtoneWorker.computeTarget(now.dayOfWeek, now.hour, now.minute)

        val delay = Duration.between(LocalDateTime.now(), targetTime).seconds

        return OneTimeWorkRequest.Builder(NotifyAfter7dSetRingtoneWorker::class.java)
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag("notify_after_7d_setting_ringtone")
            .addTag(targetTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")))
            .setInputData(inputData)
    }

    /**
     * Replacement here depends on the tag cancel inside the loop, not on a unique work name,
     * because the request is queued with plain enqueue.
     */
    @JvmStatic
    fun scheduleNotify7dAfterSettingRingtone(context: Context, activityClass: Class<out Activity>,
                                             needAutoSchedule: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val isShowNotification = AppSettings.instance.isShowNotification
            if (!isShowNotification) {
                WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_7d_setting_ringtone")
                return@launch
            }

            val workManager = WorkManager.getInstance(context)
            val worksAfter7dSetRingtone = workManager.getWorkInfos(
                WorkQuery.Builder
                    .fromTags(listOf("notify_after_7d_setting_ringtone"))
                    .addStates(listOf(WorkInfo.State.ENQUEUED))
                    .build()
            ).await()

            if (worksAfter7dSetRingtone.isNotEmpty()) {
                for (workInfo in worksAfter7dSetRingtone) {
                    if (workInfo.tags.contains("notify_after_7d_setting_ringtone")) {
                        Logger.log("cancel ScheduleNotify NotifyAfter7Day Setting ringtone already enqueued ${workInfo.tags}")
                        WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_7d_setting_ringtone")
                    }
                }
            }

            // With needAutoSchedule false this ends after the cancel, leaving no pending request
            // for this tag.
            if (!needAutoSchedule) return@launch

            // The factory already adds this tag. Tags form a set, so adding it again changes
            // nothing.
            workManager.enqueue(createNotifyAfter7dRequest(activityClass)
                .addTag("notify_after_7d_setting_ringtone")
                .build()
            ).result.await()

            Logger.log("ScheduleNotify scheduled NotifyAfter7Day Setting ringtone ")
        }
    }

    /**
     * Same guarded cancel as cancelNotify10mAfterUsingApp, for the favorite-ringtone reminder. It
     * does not look at the notification setting.
     */
    @JvmStatic
    fun cancelNotify4dAfterFavoriteRingtone(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val workManager = WorkManager.getInstance(context)
            val worksFavorite = workManager.getWorkInfos(
                WorkQuery.Builder
                    .fromTags(listOf("notify_after_4d_favorite_ringtone"))
                    .addStates(listOf(WorkInfo.State.ENQUEUED))
                    .build()
            ).await()

            if (worksFavorite.isNotEmpty()) {
                for (workInfo in worksFavorite) {
                    if (workInfo.tags.contains("notify_after_4d_favorite_ringtone")) {
                        Logger.log("cancel ScheduleNotify NotifyAfter4d already enqueued ${workInfo.tags}")
                        WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_4d_favorite_ringtone")
                    }
                }
            }
        }
    }

    /**
     * Every call replaces any pending favorite-ringtone reminder with one aimed at a new
     * computeTarget result, so repeated calls never leave more than one pending request. There is
     * no auto-schedule flag: with notifications on, it always queues.
     */
    @JvmStatic
    fun scheduleNotify4dAfterFavoriteRingtone(context: Context, activityClass: Class<out Activity>) {
        CoroutineScope(Dispatchers.IO).launch {
            val isShowNotification = AppSettings.instance.isShowNotification
            if (!isShowNotification) {
                WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_4d_favorite_ringtone")
                return@launch
            }

            val workManager = WorkManager.getInstance(context)
            val worksFavoriteRingtone = workManager.getWorkInfos(
                WorkQuery.Builder
                    .fromTags(listOf("notify_after_4d_favorite_ringtone"))
                    .addStates(listOf(WorkInfo.State.ENQUEUED))
                    .build()
            ).await()

            if (worksFavoriteRingtone.isNotEmpty()) {
                for (workInfo in worksFavoriteRingtone) {
                    // There is no tag check here; the query has already filtered by tag, and one
                    // cancel per item has the same effect as one.
                    Logger.log("cancel ScheduleNotify NotifyAfter4Day Favorite ringtone already enqueued ${workInfo.tags}")
                    WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_4d_favorite_ringtone")
                }
            }

            val request = createNotifyAfter4dFavoriteRequest(activityClass)
            // REPLACE on the unique name also removes any pending request under that name, even if
            // the tag cancel above has not finished.
            workManager.enqueueUniqueWork("notify_after_4d_favorite_ringtone",
                ExistingWorkPolicy.REPLACE,
                request).result.await()

            Logger.log("ScheduleNotify scheduled NotifyAfter4Day Favorite ringtone ")
        }
    }

    /**
     * Public and non-null. The computeTarget used here has a non-null result, unlike the next-time
     * lookups in the 10-minute and IAP factories, so the caller can enqueue the result directly.
     */
    @JvmStatic
    fun createNotifyAfter4dFavoriteRequest(activityClass: Class<out Activity>): OneTimeWorkRequest {
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .build()

        val targetTime = NotifyAfter4dFavoriteRingtoneWorker.computeTarget()

        val delay = Duration.between(LocalDateTime.now(), targetTime).seconds

        return OneTimeWorkRequest.Builder(NotifyAfter4dFavoriteRingtoneWorker::class.java)
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag("notify_after_4d_favorite_ringtone")
            .addTag(targetTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")))
            .setInputData(inputData)
            .build()
    }

    /**
     * Same guarded cancel pattern, for the 1-day interact-collection reminder. The notification
     * setting is not checked.
     */
    @JvmStatic
    fun cancelNotify1DayInteractCollection(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val workManager = WorkManager.getInstance(context)
            val worksAfterInteractCollection = workManager.getWorkInfos(
                WorkQuery.Builder
                    .fromTags(listOf("notify_after_1d_interact_collection"))
                    .addStates(listOf(WorkInfo.State.ENQUEUED))
                    .build()
            ).await()

            if (worksAfterInteractCollection.isNotEmpty()) {
                for (workInfo in worksAfterInteractCollection) {
                    if (workInfo.tags.contains("notify_after_1d_interact_collection")) {
                        Logger.log("cancel ScheduleNotify Interact Collection After1day already enqueued ${workInfo.tags}")
                        WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_1d_interact_collection")
                    }
                }
            }
        }
    }

    /**
     * With notifications on, it cancels any pending interact-collection reminder and always queues
     * a new one. The unique name with REPLACE keeps at most one pending request.
     */
    @JvmStatic
    fun scheduleNotify1DayInteractCollection(context: Context, activityClass: Class<out Activity>) {
        CoroutineScope(Dispatchers.IO).launch {
            val isShowNotification = AppSettings.instance.isShowNotification
            if (!isShowNotification) {
                WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_1d_interact_collection")
                return@launch
            }

            val workManager = WorkManager.getInstance(context)
            val worksAfterInteractCollection = workManager.getWorkInfos(
                WorkQuery.Builder
                    .fromTags(listOf("notify_after_1d_interact_collection"))
                    .addStates(listOf(WorkInfo.State.ENQUEUED))
                    .build()
            ).await()

            if (worksAfterInteractCollection.isNotEmpty()) {
                for (workInfo in worksAfterInteractCollection) {
                    Logger.log("cancel ScheduleNotify Notify Interact Collection After1day already enqueued ${workInfo.tags}")
                    WorkManager.getInstance(context).cancelAllWorkByTag("notify_after_1d_interact_collection")
                }
            }

            val request = createNotifyAfter1dInteractRequest(activityClass)
            workManager.enqueueUniqueWork("notify_after_1d_interact_collection",
                ExistingWorkPolicy.REPLACE,
                request).result.await()

            Logger.log("ScheduleNotify scheduled Notify Interact Collection After1day ringtone ")
        }
    }

    /**
     * Builds the interact-collection request with its fixed tag and a time# tag for the target.
     * The delay is in whole seconds from now.
     */
    @JvmStatic
    fun createNotifyAfter1dInteractRequest(activityClass: Class<out Activity>): OneTimeWorkRequest {
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .build()

        val targetTime = NotifyAfter1dInteractCollectionWorker.computeTarget()

        val delay = Duration.between(LocalDateTime.now(), targetTime).seconds

        return OneTimeWorkRequest.Builder(NotifyAfter1dInteractCollectionWorker::class.java)
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag("notify_after_1d_interact_collection")
            .addTag(targetTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")))
            .setInputData(inputData)
            .build()
    }

    /**
     * Starts a stepped reminder. The worker receives the whole intervals array under intervals and
     * a starting index of 0 under interval_index; only intervals[0] is used here to place the
     * first run.
     */
    private fun createRemindOpenAppRequest(activityClass: Class<out Activity>, intervals: LongArray): OneTimeWorkRequest.Builder {
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .putLongArray("intervals", intervals)
            .putInt("interval_index", 0) // Start from first interval
            .build()

        val now = LocalDateTime.now()
        // Example: at 23:30 with intervals[0] = 1, the first guess is the next day at 23:30. Hour
        // 23 falls in 22..23, so it moves one more day ahead to 08:00:00. At 03:15 the guess stays
        // on its own day but moves to 08:00:00. Hours 8 to 21 keep the current clock time.
        var nextNotificationTime = now.plusDays(intervals[0])

        // Mặc định lịch nhắc rơi vào giờ-hiện-tại + intervals[0] ngày
        // -> nếu rơi vào giờ đêm sẽ chuyển về buổi sáng 8h
        when (nextNotificationTime.hour) {
            in 22..23 -> nextNotificationTime = nextNotificationTime.plusDays(1).withHour(8).withMinute(0).withSecond(0)
            in 0..7 -> nextNotificationTime = nextNotificationTime.withHour(8).withMinute(0).withSecond(0)
        }
        // TimeAdjuster runs after the night shift, so the delay and the time# tag both use its
        // result.
        nextNotificationTime = TimeAdjuster.adjustTime(nextNotificationTime)

        val initialDelayD: Long = Duration.between(now,
            nextNotificationTime).seconds
        Logger.log("ScheduleNotify RemindOpenApp already enqueued ${nextNotificationTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm"))}")

        // Only the time# tag is added here. scheduleNotify adds local_notify and one more fixed
        // tag. WorkManager also tags the request with RemindOpenAppNotifyWorker's class name,
        // which is the tag scheduleNotify cancels by.
        return OneTimeWorkRequest.Builder(RemindOpenAppNotifyWorker::class.java)
            .setInitialDelay(initialDelayD, TimeUnit.SECONDS)
            .addTag(nextNotificationTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")))
            .setInputData(inputData)
    }

    // Đặt trạng thái nhắc mở app trong 30 ngày
    @JvmStatic
    fun scheduleNotifyWhenOpenApp(context: Context, activityClass: Class<out Activity>) {
        // The setting check and the first local_notify cancel run on the caller's thread; the rest
        // runs on an IO coroutine.
        val isShowNotification = AppSettings.instance.isShowNotification
        if (!isShowNotification) {
            cancelAllLocalNotifications2(context)
            return
        }

        Logger.log("ScheduleNotify scheduleNotifyWhenOpenApp")
        // This cancel is not awaited. The coroutine below then cancels each still-ENQUEUED
        // local_notify request by id and awaits every cancel, so the old set is gone before any
        // reminder is rebuilt.
        cancelAllLocalNotifications2(context)
        // mỗi lần mở app sẽ cập nhật lại lịch nhắc
        CoroutineScope(Dispatchers.IO).launch {
            val workManager = WorkManager.getInstance(context)
            val list = workManager.getWorkInfos(WorkQuery.Builder.fromTags(listOf("local_notify"))
                .addStates(listOf(WorkInfo.State.ENQUEUED))
                .build()).await()
            for (workInfo in list) {
                Logger.log("ScheduleNotify running: ${workInfo.tags}")
                workManager.cancelWorkById(workInfo.id).result.await()
                Logger.log("ScheduleNotify cancelled ${workInfo.tags}")
            }

            // Stores the wall-clock time of this rebuild in epoch milliseconds.
            AppSettings.instance.lastOpenTimeScheduleNotify = System.currentTimeMillis()

            // The notification data the Saturday reminder reads is unpacked once.
            if (!AppSettings.instance.isUnZipRawData()) {
                // The unzip task is queued with no unique name and is not awaited. Since the flag
                // is checked on every open, the task is queued again on each open until
                // isUnZipRawData returns true.
                workManager.enqueue(OneTimeWorkRequest.from(UnZipNotifyDataTask::class.java))
            }

            // Each scheduleNotify call launches its own coroutine and returns at once, so these
            // reminders are scheduled at the same time; the order of the lines is only the order
            // in which they start.
            scheduleNotify(context, activityClass, RemindOpenAppNotifyWorker::class.java)

            // D8 -> D30; it cancels the older RemindOpenAppNotifyWorkerV2 requests itself, awaited,
            // before queuing.
            scheduleNotify8to30Days(context, activityClass, RemindOpenAppNotifyWorkerV2::class.java)

            // Every request from scheduleNotify carries local_notify, and those were cancelled and
            // awaited above. So on this path the already-enqueued checks for Saturday, sale-off
            // and Noel usually find nothing, and a new request is built.
            scheduleNotify(context, activityClass, SaturdayNotifyWorker::class.java)
            scheduleNotify(context, activityClass, IAPSaleOffNotifyWorker::class.java)
            scheduleNotify(context, activityClass, NoelNotifyWorker::class.java)
        }
    }

    /**
     * Same replace-on-call pattern as the favorite-ringtone reminder, for the VIP reminder under
     * the notify_remind_by_vip tag and unique name.
     */
    @JvmStatic
    fun scheduleNotifyRemindByVip(context: Context, activityClass: Class<out Activity>) {
        CoroutineScope(Dispatchers.IO).launch {
            val isShowNotification = AppSettings.instance.isShowNotification
            if (!isShowNotification) {
                WorkManager.getInstance(context).cancelAllWorkByTag("notify_remind_by_vip")
                return@launch
            }
            val workManager = WorkManager.getInstance(context)
            val works = workManager.getWorkInfos(
                WorkQuery.Builder
                    .fromTags(listOf("notify_remind_by_vip"))
                    .addStates(listOf(WorkInfo.State.ENQUEUED))
                    .build()
            ).await()

            // One cancel by tag for each found item. Repeating it has the same effect as
            // cancelling once.
            if (works.isNotEmpty()) {
                for (workInfo in works) {
                    Logger.log("cancel ScheduleNotify Notify Remind ByVip After2day already enqueued ${workInfo.tags}")
                    WorkManager.getInstance(context).cancelAllWorkByTag("notify_remind_by_vip")
                }
            }

            val request = createRemindByVipRequest(activityClass)
            workManager.enqueueUniqueWork("notify_remind_by_vip",
                ExistingWorkPolicy.REPLACE,
                request).result.await()

            Logger.log("ScheduleNotify scheduled Notify Remind ByVip After2day ringtone ")
        }
    }


    /**
     * Builds the VIP reminder for NotifyRemindByVipWorker.computeTarget(), with the fixed tag and
     * a time# tag. The delay is in whole seconds from now.
     */
    @JvmStatic
    fun createRemindByVipRequest(activityClass: Class<out Activity>): OneTimeWorkRequest {
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .build()

        val targetTime = NotifyRemindByVipWorker.computeTarget()

        val delay = Duration.between(LocalDateTime.now(), targetTime).seconds

        return OneTimeWorkRequest.Builder(NotifyRemindByVipWorker::class.java)
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag("notify_remind_by_vip")
            .addTag(targetTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")))
            .setInputData(inputData)
            .build()
    }

    /**
     * Does not check the notification setting. From 08:00 to 22:59, any ENQUEUED or FAILED request
     * is cancelled and a new one is queued. From 23:00 to 07:59, an existing one is kept and the
     * method returns; a new one is queued only when none is found. Example: at 22:40, hour 22 is
     * in 8..22 and the request is rebuilt; at 23:05 an existing request is left as it is.
     */
    @JvmStatic
    fun scheduleNotifySettingRingNotification(context: Context, activityClass: Class<out Activity>) {
        CoroutineScope(Dispatchers.IO).launch {
            val now = LocalDateTime.now()

            val workManager = WorkManager.getInstance(context)
            // FAILED requests are included, so in the night branch a failed request also counts as
            // existing and stops a new one from being queued.
            val works = workManager.getWorkInfos(
                WorkQuery.Builder
                    .fromTags(listOf("local_notify_set_ring_notification"))
                    .addStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.FAILED))
                    .build()
            ).await()

            when (now.hour) {
                in 8..22 -> for (workInfo in works) {
                    if (workInfo.tags.contains("local_notify_set_ring_notification")) {
                        WorkManager.getInstance(context).cancelAllWorkByTag("local_notify_set_ring_notification")
                    }
                }
                else -> {
                    for (workInfo in works) {
                        if (workInfo.tags.contains("local_notify_set_ring_notification")) {
                            return@launch
                        }
                    }
                }
            }

            // When the target is null nothing is queued, even though the day branch may already
            // have cancelled the old request.
            val request = createSettingRingNotificationRequest(activityClass) ?: return@launch
            workManager.enqueueUniqueWork("local_notify_set_ring_notification",
                ExistingWorkPolicy.REPLACE,
                request).result.await()

            Logger.log("ScheduleNotify scheduled notify setting ring notification")
        }
    }

    /**
     * Returns null when NotifySettingRingNotification has no target. No time# tag is added, so the
     * target only shows up through the delay.
     */
    private fun createSettingRingNotificationRequest(activityClass: Class<out Activity>): OneTimeWorkRequest? {
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .build()

        val startTime = NotifySettingRingNotification.computeTarget() ?: return null

        val delay = Duration.between(LocalDateTime.now(), startTime).seconds
        return OneTimeWorkRequest.Builder(NotifySettingRingNotification::class.java)
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag("local_notify_set_ring_notification")
            .setInputData(inputData)
            .build()
    }

    /**
     * Cancels the setting-ring reminder at once, with no lookup and without waiting for the
     * Operation.
     */
    fun cancelSettingRingNotification(context: Context) {
        Logger.log("cancel all ScheduleNotify setting notification already enqueued")
        WorkManager.getInstance(context).cancelAllWorkByTag("local_notify_set_ring_notification")
    }

    /**
     * Returns null when NotifyIAPAfter30mWorker has no target, which makes
     * createNotifyIAP30mAfterUsingApp queue nothing.
     */
    private fun createNotifyIap30mRequest(activityClass: Class<out Activity>): OneTimeWorkRequest? {
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .build()

        val targetTime = NotifyIAPAfter30mWorker.computeTarget() ?: return null

        val delay = Duration.between(LocalDateTime.now(), targetTime).seconds

        return OneTimeWorkRequest.Builder(NotifyIAPAfter30mWorker::class.java)
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag("notify_iap_after_30m")
            .setInputData(inputData)
            .build()
    }

    /**
     * Guarded cancel for the 30-minute IAP reminder. It runs a lookup first and ignores the
     * notification setting.
     */
    @JvmStatic
    fun cancelNotifyIAP30mAfterUsingApp(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val workManager = WorkManager.getInstance(context)
            val works = workManager.getWorkInfos(
                WorkQuery.Builder
                    .fromTags(listOf("notify_iap_after_30m"))
                    .addStates(listOf(WorkInfo.State.ENQUEUED))
                    .build()
            ).await()

            if (works.isNotEmpty()) {
                for (workInfo in works) {
                    if (workInfo.tags.contains("notify_iap_after_30m")) {
                        Logger.log("cancel ScheduleNotify Notify IAP After 30m already enqueued ${workInfo.tags}")
                        WorkManager.getInstance(context).cancelAllWorkByTag("notify_iap_after_30m")
                    }
                }
            }
        }
    }

    /**
     * Despite its name, this queues work: with notifications on, it clears any pending IAP
     * reminder and queues a new one when a target exists, under a unique name with REPLACE.
     */
    @JvmStatic
    fun createNotifyIAP30mAfterUsingApp(context: Context, activityClass: Class<out Activity>) {
        CoroutineScope(Dispatchers.IO).launch {
            val isShowNotification = AppSettings.instance.isShowNotification
            if (!isShowNotification) {
                WorkManager.getInstance(context).cancelAllWorkByTag("notify_iap_after_30m")
                return@launch
            }

            val workManager = WorkManager.getInstance(context)
            val works = workManager.getWorkInfos(
                WorkQuery.Builder
                    .fromTags(listOf("notify_iap_after_30m"))
                    .addStates(listOf(WorkInfo.State.ENQUEUED))
                    .build()
            ).await()

            if (works.isNotEmpty()) {
                for (workInfo in works) {
                    if (workInfo.tags.contains("notify_iap_after_30m")) {
                        Logger.log("cancel ScheduleNotify  Notify IAP After 30m already enqueued ${workInfo.tags}")
                        WorkManager.getInstance(context).cancelAllWorkByTag("notify_iap_after_30m")
                    }
                }
            }

            val request = createNotifyIap30mRequest(activityClass) ?: return@launch
            workManager.enqueueUniqueWork("notify_iap_after_30m",
                ExistingWorkPolicy.REPLACE,
                request).result.await()

            Logger.log("ScheduleNotify scheduled Notify IAP After 30m Worker")
        }
    }


    /**
     * Picks a branch by worker class. RemindOpenApp is always rebuilt with two one-day steps.
     * Saturday, sale-off and Noel keep an existing ENQUEUED request, found by the class-name tag,
     * and return early. Any other class gives null. It then cancels all work with the class-name
     * tag, waits 500 ms and enqueues the builder with two more tags.
     */
    @JvmStatic
    fun <T: BaseNotifyWorker> scheduleNotify(context: Context, activityClass: Class<out Activity>, workerClass: Class<T>) {
        CoroutineScope(Dispatchers.IO).launch {
            Logger.log("ScheduleNotify scheduling $workerClass")
            val workManager = WorkManager.getInstance(context)
            // Despite its name, nextRunTime holds an unbuilt request builder or null. It is built
            // only after the extra tags are added below.
            val nextRunTime = when (workerClass) {
                RemindOpenAppNotifyWorker::class.java -> {
                    // The first reminder comes about one day from now and is moved out of night
                    // hours. The worker receives the second one-day step in the array.
                    createRemindOpenAppRequest(activityClass, longArrayOf(1, 1))
                }

                SaturdayNotifyWorker::class.java -> {
                    val works = workManager.getWorkInfos(
                        WorkQuery.Builder
                            .fromTags(listOf(workerClass.name))
                            .addStates(listOf(WorkInfo.State.ENQUEUED))
                            .build()
                    ).await()

                    if (works.isNotEmpty()) {
                        for (workInfo in works) {
                            if (workInfo.tags.contains(workerClass.name)) {
                                Logger.log("ScheduleNotify FRIDAY already enqueued ${workInfo.tags}")
                                // Leaves the function before the cancel below, so an existing
                                // Saturday request and its timing are kept unchanged.
                                return@launch
                            }
                        }
                    }

                    createSaturdayRequest(activityClass)
                }

                IAPSaleOffNotifyWorker::class.java -> {
                    val works = workManager.getWorkInfos(
                        WorkQuery.Builder
                            .fromTags(listOf(workerClass.name))
                            .addStates(listOf(WorkInfo.State.ENQUEUED))
                            .build()
                    ).await()

                    if (works.isNotEmpty()) {
                        for (workInfo in works) {
                            if (workInfo.tags.contains(workerClass.name)) {
                                Logger.log("ScheduleNotify SaleOff already enqueued ${workInfo.tags}")
                                return@launch
                            }
                        }
                    }

                    createSaleOffRequest(activityClass)
                }

                NoelNotifyWorker::class.java -> {
                    val works = workManager.getWorkInfos(
                        WorkQuery.Builder
                            .fromTags(listOf(workerClass.name))
                            .addStates(listOf(WorkInfo.State.ENQUEUED))
                            .build()
                    ).await()

                    if (works.isNotEmpty()) {
                        for (workInfo in works) {
                            if (workInfo.tags.contains(workerClass.name)) {
                                Logger.log("ScheduleNotify NOEL already enqueued ${workInfo.tags}")
                                return@launch
                            }
                        }
                    }

                    createNoelRequest(activityClass)
                }

                else -> null
            }

            // Issued after the new builder exists but before it is enqueued. The new request will
            // carry the same class-name tag, so a cancel issued after the enqueue would remove it
            // too. It also runs when nextRunTime is null, so a kind with no upcoming date ends up
            // with nothing pending under its class tag.
            workManager.cancelAllWorkByTag(workerClass.name)

            // The cancel Operation above is not awaited; this pause is what separates it from the
            // enqueue.
            delay(500)

            // Null comes from the else branch, from a sale-off with no next occurrence, or from a
            // Noel with no next time.
            if (nextRunTime == null) return@launch
            // The local_notify tag is what lets the app-open path and cancelAllLocalNotifications
            // find and clear these requests.
            workManager.enqueue(nextRunTime.addTag("v1.1.1").addTag("local_notify")
                .build()).result.await()
            Logger.log("ScheduleNotify scheduled $workerClass")
        }
    }

    /**
     * Queues the daily chain from day 8 to day 30. The class-tag cancel is awaited before the
     * enqueue, so older RemindOpenAppNotifyWorkerV2 requests are gone first. Then one request is
     * queued under the unique name local_notify with REPLACE.
     */
    @JvmStatic
    fun <T: BaseNotifyWorker> scheduleNotify8to30Days(context: Context, activityClass: Class<out Activity>, workerClass: Class<T>) {
        CoroutineScope(Dispatchers.IO).launch {
            Logger.log("ScheduleNotify scheduling $workerClass")
            // D8, sau đó mỗi ngày 1 lần đến D30
            val intervals = LongArray(23) { if (it == 0) 8L else 1L }
            val workManager = WorkManager.getInstance(context)
            val request = createRemindOpenAppRequestV2(activityClass, intervals)

            // Awaiting here means the new request, which also carries the class-name tag, is
            // queued only after this cancel has finished and cannot be hit by it.
            workManager.cancelAllWorkByTag(workerClass.name).result.await()

            workManager.enqueueUniqueWork("local_notify",
                ExistingWorkPolicy.REPLACE,
                request).result.await()

            Logger.log("ScheduleNotify scheduled $workerClass")
        }
    }

    /**
     * Returns an unbuilt builder, or null when there is no upcoming sale-off. It carries only the
     * time# tag, and scheduleNotify adds the others.
     */
    private fun createSaleOffRequest(activityClass: Class<out Activity>): OneTimeWorkRequest.Builder? {
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .build()

        // checkToday = true lets a start later today count. A null result means no upcoming
        // sale-off, and scheduleNotify then queues nothing.
        val startTime = IAPSaleOffNotifyWorker.nextOccurrence(
            checkToday = true
        ) ?: return null

        val delay = Duration.between(LocalDateTime.now(), startTime).seconds
        return OneTimeWorkRequest.Builder(IAPSaleOffNotifyWorker::class.java)
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag(startTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")))
            .setInputData(inputData)
    }

    /**
     * nextWeekdayTime has a non-null result, so this builder always exists. Once scheduleNotify
     * gets past its already-enqueued check, a Saturday request is always queued.
     */
    private fun createSaturdayRequest(activityClass: Class<out Activity>): OneTimeWorkRequest.Builder {
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .build()

        // The flag passed here marks that this call comes from rescheduling on app restart.
        val startTime = SaturdayNotifyWorker.nextWeekdayTime(restartAppWillSchedule = true)

        val delay = Duration.between(LocalDateTime.now(), startTime).seconds
        return OneTimeWorkRequest.Builder(SaturdayNotifyWorker::class.java)
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag(startTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")))
            .setInputData(inputData)
    }

    /**
     * Checks for a Noel date before building the input data, and returns null when nextNotifyTime
     * has none.
     */
    private fun createNoelRequest(activityClass: Class<out Activity>): OneTimeWorkRequest.Builder? {
        val startTime = NoelNotifyWorker.nextNotifyTime() ?: return null
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .build()

        val delay = Duration.between(LocalDateTime.now(), startTime).seconds
        return OneTimeWorkRequest.Builder(NoelNotifyWorker::class.java)
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag(startTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")))
            .setInputData(inputData)
    }

    /**
     * Differs from createRemindOpenAppRequest in four ways: the input keys are intervals_array and
     * interval_index_array, there is no TimeAdjuster step, it adds local_notify itself, and it
     * returns a built request because scheduleNotify8to30Days queues it directly. Example: with
     * intervals[0] = 8 at 10:00, the first run is eight days later at 10:00; at 22:15 it moves to
     * nine days later at 08:00:00.
     */
    private fun createRemindOpenAppRequestV2(activityClass: Class<out Activity>, intervals: LongArray): OneTimeWorkRequest {
        val inputData = Data.Builder()
            .putString("activity_name", activityClass.name)
            .putLongArray("intervals_array", intervals)
            .putInt("interval_index_array", 0) // Start from first interval
            .build()

        val now = LocalDateTime.now()
        var nextNotificationTime = now.plusDays(intervals[0])

        // Mặc định lịch nhắc rơi vào giờ-hiện-tại + intervals[0] ngày
        // -> nếu rơi vào giờ đêm sẽ chuyển về buổi sáng 8h
        when (nextNotificationTime.hour) {
            in 22..23 -> nextNotificationTime = nextNotificationTime.plusDays(1).withHour(8).withMinute(0).withSecond(0)
            in 0..7 -> nextNotificationTime = nextNotificationTime.withHour(8).withMinute(0).withSecond(0)
        }

        Logger.log("ScheduleNotify RemindOpenApp D8-> D30 already enqueued ${nextNotificationTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm"))}")

        // The delay is measured from the same now that placed the target, so it matches the time#
        // tag to the second apart from the dropped fraction.
        return OneTimeWorkRequest.Builder(RemindOpenAppNotifyWorkerV2::class.java)
            .setInitialDelay(Duration.between(now, nextNotificationTime).seconds, TimeUnit.SECONDS)
            .addTag(nextNotificationTime.format(DateTimeFormatter.ofPattern("'time#'dd-MM-yyyy HH:mm")))
            .addTag("local_notify")
            .setInputData(inputData)
            .build()
    }
}
