/*
 * Runs the reminder workers directly with TestListenableWorkerBuilder and reads what they leave
 * behind: the notification in the shadow NotificationManager, the intent it opens, and follow-up
 * work in a test WorkManager. RemindOpenAppNotifyWorker is driven one chain step at a time through
 * interval_index, and a two-entry interval array makes step 0 queue a next step while step 1 ends
 * the chain. The Saturday test first unpacks the notify data with UnZipNotifyDataTask, then checks
 * the search the notification opens against it.
 */
package com.pelvoria.popular.freerings.notification.worker

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.settings.AppSettings
import com.google.gson.JsonParser
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.awaitOnMain
import com.pelvoria.popular.freerings.notification.util.UnZipNotifyDataTask
import com.pelvoria.popular.freerings.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemindOpenAppNotifyWorkerTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // Test WorkManager must be set up before a worker enqueues its next step, and
        // SynchronousExecutor runs WorkManager's internal tasks on the calling thread, so queued()
        // sees a new request at once.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    /**
     * Each call builds a fresh worker for the given step with two intervals of 1, so index 0 has a
     * following step and index 1 is the last; get() blocks until the worker's result is ready.
     */
    private fun runStep(index: Int): ListenableWorker.Result =
        TestListenableWorkerBuilder<RemindOpenAppNotifyWorker>(context)
            .setInputData(workDataOf(
                "activity_name" to SplashActivity::class.java.name,
                "intervals" to longArrayOf(1, 1),
                "interval_index" to index
            ))
            .setTags(listOf("local_notify", "chain_under_test", "time#01-01-2020 08:00"))
            .build()
            .startWork().get()

    // The app's own start-up schedule also queues "local_notify" work, so the chain is found by
    // a tag only this run carries (the next step copies the tags).
    private fun queued(): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosByTag("chain_under_test").get()

    @Test
    fun firstStepPostsTheOfferToNonSubscribersAndQueuesTheSecondStep() {
        assertEquals(ListenableWorker.Result.success(), runStep(0))

        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)!!)
            .allNotifications.single()
        assertEquals(
            context.getString(R.string.notification_remind_great_offer_on_your_favorite_hindi_rings),
            notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
        )
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("sale_off_v2", opened.getStringExtra("local_notify_action"))
        assertEquals("notify_d1", opened.getStringExtra("notify_tracking_tag"))

        // single() fails if the step queued no follow-up or more than one.
        val next = queued().single()
        assertTrue(next.tags.contains("local_notify"))
        // The old time tag is replaced by the new target time.
        assertTrue(next.tags.none { it == "time#01-01-2020 08:00" })
        assertTrue(next.tags.any { it.startsWith("time#") })
    }

    @Test
    fun secondStepEndsTheChain() {
        assertEquals(ListenableWorker.Result.success(), runStep(1))

        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)!!)
            .allNotifications.single()
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("notify_d2", opened.getStringExtra("notify_tracking_tag"))
        // Index 1 is the last of the two intervals, so nothing carrying the test tag is queued.
        assertTrue(queued().isEmpty())
    }

    @Test
    fun theSaturdayReminderOpensASearchOfTheUnpackedNotifyData() {
        // The flag is cleared first, so the wait below ends only once this run's unpacking has set
        // it again.
        AppSettings.getInstance().setUnZipRawData(false)
        TestListenableWorkerBuilder<UnZipNotifyDataTask>(context).build().startWork().get()
        awaitOnMain { AppSettings.getInstance().isUnZipRawData() }
        // Each objectId in the unpacked notify.json is lowercased and stripped of its keysearch:
        // prefix, which gives the keywords the notification is allowed to open.
        val searches = JsonParser.parseString(File(context.cacheDir, "files/notify.json").readText()).asJsonArray
            .map { it.asJsonObject["objectId"].asString.lowercase().removePrefix("keysearch:") }

        TestListenableWorkerBuilder<SaturdayNotifyWorker>(context)
            .setInputData(workDataOf("activity_name" to SplashActivity::class.java.name))
            .build().startWork().get()
        // Only the notification tagged notify_friday is taken, so other notifications posted in
        // the same run do not affect the check.
        val opened = shadowOf(context.getSystemService(NotificationManager::class.java)!!).allNotifications
            .map { shadowOf(it.contentIntent).savedIntent }
            .single { it.getStringExtra("notify_tracking_tag") == "notify_friday" }
        assertTrue(opened.getStringExtra("local_notify_action") in searches)
    }
}
