package com.pelvoria.popular.freerings.ui.main

import android.Manifest
import android.accounts.Account
import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.audio.RingtonePlayer
import app.settings.AppSettings
import app.util.AppUtils2
import billing2.BillingManager
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.awaitOnMain
import com.pelvoria.popular.freerings.firstList
import com.pelvoria.popular.freerings.rowBindings
import com.pelvoria.popular.freerings.setUpDevice
import com.pelvoria.popular.freerings.networkConnected
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.extension.RingtoneFileUtils
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.RingSetType
import com.pelvoria.popular.freerings.data.model.SetRingtoneResult
import com.pelvoria.popular.freerings.databinding.DialogBaseConfirmBinding
import com.pelvoria.popular.freerings.databinding.DialogBottomSettingRingtoneBinding
import com.pelvoria.popular.freerings.databinding.DialogFeedbackAppBinding
import com.pelvoria.popular.freerings.databinding.DialogFeedbackReportBinding
import com.pelvoria.popular.freerings.databinding.FragmentCategoryBinding
import com.pelvoria.popular.freerings.databinding.FragmentDetailBinding
import com.pelvoria.popular.freerings.databinding.FragmentFeatureBinding
import com.pelvoria.popular.freerings.databinding.FragmentInfoAccountBinding
import com.pelvoria.popular.freerings.databinding.FragmentProfileBinding
import com.pelvoria.popular.freerings.databinding.FragmentRequestNewRingBinding
import com.pelvoria.popular.freerings.databinding.FragmentSearchBinding
import com.pelvoria.popular.freerings.databinding.ItemRingtoneBinding
import com.pelvoria.popular.freerings.databinding.LayoutItemMenuBinding
import app.session.SessionManager
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter
import com.pelvoria.popular.freerings.ui.adapter.SuggestionAdapter
import com.pelvoria.popular.freerings.ui.category.CategoryFragment
import com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailFragment
import com.pelvoria.popular.freerings.ui.detail.DetailActivity
import com.pelvoria.popular.freerings.ui.detail.DetailFragment
import com.pelvoria.popular.freerings.ui.detail.DetailViewModelTest
import com.pelvoria.popular.freerings.ui.dialog.BottomRingtoneSettingDialog
import com.pelvoria.popular.freerings.ui.dialog.DialogConfirmDeleteAccount
import com.pelvoria.popular.freerings.ui.dialog.DialogConfirmSetting
import com.pelvoria.popular.freerings.ui.dialog.DialogConfirmWatchAds
import com.pelvoria.popular.freerings.ui.dialog.DialogPermissionConfirm
import com.pelvoria.popular.freerings.ui.dialog.exit.DialogExitApp
import com.pelvoria.popular.freerings.ui.dialog.rate.FeedbackAppDialog
import com.pelvoria.popular.freerings.ui.dialog.rate.DialogFeedbackReport
import com.pelvoria.popular.freerings.ui.home.HomeFragment
import com.pelvoria.popular.freerings.ui.infoaccount.InfoAccountFragment
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureFragment
import com.pelvoria.popular.freerings.ui.policy.PolicyFragment
import com.pelvoria.popular.freerings.ui.profile.ProfileFragment
import com.pelvoria.popular.freerings.ui.requestnewring.RequestNewRingFragment
import com.pelvoria.popular.freerings.ui.search.SearchFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.zbn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The main screen's tabs and the screens it opens, with their lists from the stub server: a
 * ringtone's detail screen (a ringtone set there queues the setting reminder until it has been
 * shown; a download or a set there after the preview has ended acts on the ringtone shown; a set's
 * question for the right to change settings stays open, unanswered, when the phone turns), a
 * category and its ringtones, a keyword search, the exit dialog
 * with its more-app list, and from the settings menu a ringtone request that reaches the server
 * only when the form is right, feedback, the privacy policy and sharing the app; and a required
 * update; and a favourite from the home list in the profile tab; and the Google account from the
 * settings menu, signed in to the billing server, its account screen and its data cleared there.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest {
    private lateinit var server: StubServer
    private lateinit var screen: ActivityController<MainActivity>
    private val main get() = screen.get()
    private val details = mutableListOf<ActivityController<DetailActivity>>()

    @Before
    fun setUp() {
        server = StubServer.start()
        // The config's answer for a country with local collections, as the launcher stores it: the
        // home list then starts with its collection rows.
        SessionManager.getInstance().setLocalCollection(true)
        setUpDevice()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        networkConnected()
    }

    @After
    fun tearDown() {
        // Destroyed, so they leave the event bus that every screen of the run shares.
        details.forEach { it.destroy() }
        screen.destroy()
        server.stop()
    }

    private inline fun <reified F : Fragment> fragment(): F? =
        main.supportFragmentManager.fragments.filterIsInstance<F>().singleOrNull()

    private fun count(list: RecyclerView?) = list?.adapter?.itemCount ?: 0

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The ringtone rows of the home list, once the list has loaded. */
    private fun homeRows(): List<ItemRingtoneBinding> {
        val home = firstList(fragment<HomeFragment>()!!.view)!!
        awaitOnMain { rowBindings(home).any { it is ItemRingtoneBinding } }
        return rowBindings(home).filterIsInstance<ItemRingtoneBinding>()
    }

    private fun firstHomeRow() = homeRows().first()

    /** Taps a home row and opens the detail screen it starts (destroyed after the test): its page. */
    private fun openDetail(row: View): DetailFragment {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        row.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, next).setup().also { details += it }.get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return detail.supportFragmentManager.fragments.filterIsInstance<DetailFragment>().single()
    }

    /** A profile tab's list (favourites, downloads), once it has rows: its texts. */
    private fun profileList(tab: (FragmentProfileBinding) -> View): List<String> {
        showTab(MainViewPagerAdapter.PAGE_PROFILE)
        val profile = DataBindingUtil.getBinding<FragmentProfileBinding>(fragment<ProfileFragment>()!!.requireView())!!
        tab(profile).performClick()
        awaitOnMain { count(profile.recyclerViewProfile) > 0 }
        profile.recyclerViewProfile.measure(0, 0); profile.recyclerViewProfile.layout(0, 0, 1080, 1920)
        return texts(profile.recyclerViewProfile)
    }

    private fun showTab(page: Int) {
        main.findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(page, false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun aCategoryOpensWithItsRingtones() {
        showTab(MainViewPagerAdapter.PAGE_CATE)
        val grid = DataBindingUtil.getBinding<FragmentCategoryBinding>(fragment<CategoryFragment>()!!.requireView())!!.rvCategory
        awaitOnMain { count(grid) > 0 }
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        awaitOnMain { count(firstList(fragment<CategoryDetailFragment>()?.view)) > 0 }
        assertTrue(count(firstList(fragment<CategoryDetailFragment>()!!.view)) > 0)
    }

    @Test
    fun aKeywordFindsItsRingtones() {
        showTab(MainViewPagerAdapter.PAGE_SEARCH)
        val search = DataBindingUtil.getBinding<FragmentSearchBinding>(fragment<SearchFragment>()!!.requireView())!!
        // Back as the main screen hands it to the tab (the start's notification question, still open
        // above, would take the activity's first Back): on the unused tab it goes home.
        fragment<SearchFragment>()!!.onBackPressed()
        assertEquals(MainViewPagerAdapter.PAGE_HOME, main.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
        showTab(MainViewPagerAdapter.PAGE_SEARCH)
        // Touching the box makes room for its back arrow.
        search.inputSearch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertEquals(View.VISIBLE, search.btnBackSearch.visibility)
        search.inputSearch.setText("bell")
        search.inputSearch.onKeyDown(KeyEvent.KEYCODE_ENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        awaitOnMain { count(search.listSearchRingtone) > 0 }
        assertEquals(View.VISIBLE, search.listSearchRingtone.visibility)
        assertEquals(2, count(search.listSearchRingtone))
        val enter = { keyword: String ->
            search.inputSearch.setText(keyword)
            search.inputSearch.onKeyDown(KeyEvent.KEYCODE_ENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        }
        val found = { (search.listSearchRingtone.adapter as? RingtoneAdapter)?.items.orEmpty().map { it.id } }
        val bells = found()
        enter("piano")
        awaitOnMain { found().isNotEmpty() && found() != bells }
        assertTrue(found().isNotEmpty() && found().none { it in bells })
        // The box suggests as it is typed in.
        val suggestions = search.inputSearch.adapter as SuggestionAdapter
        awaitOnMain { suggestions.count > 0 }
        assertTrue(suggestions.count > 0)

        // The back arrow (debounced by a second) leaves the results for the keywords.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        search.btnBackSearch.performClick()
        assertEquals(View.GONE, search.listSearchRingtone.visibility)
        assertEquals(View.GONE, search.btnBackSearch.visibility)

        // A keyword with no ringtone shows the empty text and the request link, which Back leaves.
        enter("xylophone")
        awaitOnMain { search.tvEmptyResult.visibility == View.VISIBLE && suggestions.count == 0 }
        assertEquals(main.getString(R.string.search_no_result), search.tvEmptyResult.text.toString())
        assertEquals("no suggestion left from piano", 0, suggestions.count)
        assertEquals(View.VISIBLE, search.layoutAddRequest.visibility)
        fragment<SearchFragment>()!!.onBackPressed()
        assertEquals(View.GONE, search.tvEmptyResult.visibility)
        assertEquals(MainViewPagerAdapter.PAGE_SEARCH, main.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
    }

    @Test
    fun aRingtoneRowOpensItsDetailScreenWhichBackCloses() {
        // The second ringtone: the detail screen would show the list's first one by mistake.
        val row = homeRows()[1]
        val name = row.nameRing.text.toString()
        val page = openDetail(row.layoutInfoRow)
        val detail = page.requireActivity()
        assertEquals(name, page.binding.txtNameRingtone.text.toString())
        // It plays by itself: the tapped ringtone's position moves on.
        val tapped = SessionManager.getInstance().ringtone
        awaitOnMain { (tapped.currentPosition ?: 0) > 0 }
        assertEquals(name, tapped.name)
        assertTrue((tapped.currentPosition ?: 0) > 0)

        // The list's last page has no next ringtone: once its preview and the countdown after it
        // have run out, the play button plays it again.
        val pager = page.binding.viewpager
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        val last = page.binding.txtNameRingtone.text.toString()
        awaitOnMain { page.ringtonePlayer.isCounting() && page.ringtonePlayer.getCurrentRingtone()?.name == last }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        page.binding.btnPlayPause.performClick()
        assertFalse(page.ringtonePlayer.isCounting())
        assertEquals(last, page.ringtonePlayer.getCurrentRingtone()?.name)

        // Back closes it; with no interstitial to show, the close that would show one is passed.
        repeat(3) { if (!detail.isFinishing) detail.onBackPressed(); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        assertTrue(detail.isFinishing)
    }

    @Test
    fun aRingtoneSetQueuesTheSettingReminderUntilItHasBeenShown() {
        WorkManagerTestInitHelper.initializeTestWorkManager(main, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val workManager = WorkManager.getInstance(main)
        fun queued(tag: String) = workManager.getWorkInfosByTag(tag).get().filter { it.state == WorkInfo.State.ENQUEUED }
        val reminder = "local_notify_set_ring_notification"
        val weekly = "notify_after_7d_setting_ringtone"
        val page = openDetail(firstHomeRow().layoutInfoRow)
        // The detail view model's answers: a ringtone (with a numeric id, as the tracking of a set
        // reads it) downloaded, then set as the phone's ringtone.
        val ring = Ringtone(id = "101", name = "Sunny Day", url = "r01.wav")
        val set = SetRingtoneResult().apply { ringSetType = RingSetType(RingSetType.RingType.RINGTONE) }
        page.viewModel.setRingtone = ring
        page.downloadSuccess(ring)
        page.setRingtoneSuccess(set)
        awaitOnMain { queued(reminder).isNotEmpty() && queued(weekly).isNotEmpty() }

        // Shown when its hour comes; a later ringtone set queues it no more (the weekly reminder,
        // queued beside it, marks that the set was handled).
        // The request is in the database before the scheduler has it, and then runs on the thread
        // that queued it: the set below waits until it has been shown.
        val shown = queued(reminder).single().id
        WorkManagerTestInitHelper.getTestDriver(main)!!.setInitialDelayMet(shown)
        awaitOnMain { workManager.getWorkInfoById(shown).get()?.state == WorkInfo.State.SUCCEEDED }
        val weeklyBefore = queued(weekly).map { it.id }
        page.setRingtoneSuccess(set)
        awaitOnMain { queued(weekly).let { it.isNotEmpty() && it.none { work -> work.id in weeklyBefore } } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(queued(reminder).isEmpty())
    }

    @Test
    fun backOnHomeOpensTheExitDialogWhereAMoreAppOrNoClosesItAndYesLeaves() {
        main.processExitDialog()
        ShadowLooper.idleMainLooper()
        val dialog = fragment<DialogExitApp>()!!.requireView()
        val apps = dialog.findViewById<RecyclerView>(R.id.recycleMoreApp)!!
        awaitOnMain { count(apps) > 0 }
        assertEquals(2, count(apps))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.gvMoreApp)!!.visibility)

        // Clicks are debounced by a second of elapsed time, which starts near zero here.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // A more app opens its store page and closes the dialog.
        apps.measure(0, 0); apps.layout(0, 0, 1080, 1920)
        apps.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The store page opens from the dialog's background job, which the dialog's removal on the
        // main thread cancels: the job is let start before the main thread goes on.
        repeat(200) { if (shadowOf(main).peekNextStartedActivity() == null) Thread.sleep(50) }
        ShadowLooper.idleMainLooper()
        assertEquals(null, fragment<DialogExitApp>())
        val store = shadowOf(main).nextStartedActivity.dataString!!
        assertTrue(store, store.startsWith("market://details?id=example.wallpapers&"))

        main.processExitDialog()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        fragment<DialogExitApp>()!!.requireView().findViewById<View>(R.id.btnNo)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, fragment<DialogExitApp>())
        assertFalse(MainApplication.getInstance().isShowAppOpenAds())
        assertFalse(main.isFinishing)

        main.processExitDialog()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        fragment<DialogExitApp>()!!.requireView().findViewById<View>(R.id.btnYes)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(main.isFinishing)
    }

    /** Profile tab, then its settings entry: the menu. */
    private fun openSettingsMenu(): LayoutItemMenuBinding {
        showTab(MainViewPagerAdapter.PAGE_PROFILE)
        DataBindingUtil.getBinding<FragmentProfileBinding>(fragment<ProfileFragment>()!!.requireView())!!
            .layoutItemFeature.layoutSetting.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return settingsMenu()
    }

    private fun settingsMenu(): LayoutItemMenuBinding =
        DataBindingUtil.getBinding<FragmentFeatureBinding>(fragment<FeatureFragment>()!!.requireView())!!.layoutItemMenu

    private fun openRequestForm(): FragmentRequestNewRingBinding {
        openSettingsMenu().layoutRequestNewRing.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return DataBindingUtil.getBinding(fragment<RequestNewRingFragment>()!!.requireView())!!
    }

    @Test
    fun signInReachesTheBillingServerWhoseAccountScreenShowsTheAccountAndClearsItsData() {
        // The launcher starts billing on its config answer; this screen is built without it.
        BillingManager.getInstance().initialize(MainApplication.getInstance())
        val email = "listener@example.com"
        openSettingsMenu().layoutLogin.performClick()
        val signIn = shadowOf(main).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component!!.className)

        // The test answers as the Google sign-in screen does: it stores the account where the sign-in
        // client reads it (play-services-auth's internal store), then hands it back.
        val account = GoogleSignInAccount.fromAccount(Account(email, "com.google"))
        zbn.zbc(main).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        awaitOnMain { SessionManager.getInstance().isLoggedIn() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(main.getString(R.string.txt_info_account), settingsMenu().tvLoginOut.text.toString())

        settingsMenu().layoutLogin.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val info = fragment<InfoAccountFragment>()!!
        assertEquals(email, DataBindingUtil.getBinding<FragmentInfoAccountBinding>(info.requireView())!!.tvEmail.text.toString())
        // The purchase history from the billing server: this account has no purchase.
        awaitOnMain { SessionManager.getInstance().getRingtoneState().value != null }
        assertEquals("no purchase", SessionManager.getInstance().getRingtoneState().value!!.message)

        DataBindingUtil.getBinding<FragmentInfoAccountBinding>(info.requireView())!!.btnDeleteData.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val confirm = info.childFragmentManager.findFragmentByTag(DialogConfirmDeleteAccount.TAG) as DialogConfirmDeleteAccount
        confirm.binding.checkboxAgree.isChecked = true
        confirm.binding.btnYes.performClick()
        // The server clears the account's data; the app then signs out and goes back to the menu.
        awaitOnMain { fragment<InfoAccountFragment>() == null }
        assertTrue(ShadowToast.showedToast(main.getString(R.string.txt_delete_data_notify_success)))
        assertEquals(main.getString(R.string.sign_in), settingsMenu().tvLoginOut.text.toString())
        assertFalse(SessionManager.getInstance().isLoggedIn())
        assertFalse(BillingManager.getInstance().isSubscribed())
    }

    @Test
    fun aFilledRequestIsSentAndTheFormCloses() {
        val form = openRequestForm()
        form.edtSongName.setText("Moonlight Sonata")
        form.edtSinger.setText("Beethoven")
        form.edtYourEmail.setText("me@example.com")
        form.btnRequestNewRing.performClick()

        awaitOnMain { server.posts.isNotEmpty() }
        val post = server.posts.single()
        assertTrue(post, post.startsWith("request ") && "Moonlight Sonata" in post && "me@example.com" in post)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(null, fragment<RequestNewRingFragment>())
    }

    @Test
    fun aRequestWithAWrongEmailSendsNothing() {
        val form = openRequestForm()
        form.edtSongName.setText("Moonlight Sonata")
        form.edtYourEmail.setText("not an email")
        form.btnRequestNewRing.performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(server.posts.isEmpty())
        assertTrue(fragment<RequestNewRingFragment>()!!.isVisible)
    }

    @Test
    fun feedbackFromTheSettingsMenuReachesTheServer() {
        openSettingsMenu().layoutSendFeedback.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val dialog = fragment<FeatureFragment>()!!.childFragmentManager.fragments.filterIsInstance<FeedbackAppDialog>().single()
        val form = DataBindingUtil.getBinding<DialogFeedbackAppBinding>(dialog.requireView())!!
        form.emailEDT.editText!!.setText("me@example.com")
        form.editTextContent.setText("More ringtones please")
        form.btnSend.performClick()

        awaitOnMain { server.posts.isNotEmpty() }
        assertTrue(server.posts.toString(), server.posts.any { it.startsWith("feedback ") && "More ringtones please" in it })
    }

    @Test
    fun thePrivacyPolicyFromTheSettingsMenuShowsItsText() {
        openSettingsMenu().layoutPrivacyPolicy.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(texts(fragment<PolicyFragment>()!!.requireView()).any { it.startsWith("Privacy Policy") })
    }

    @Test
    fun sharingTheAppFromTheSettingsMenuOffersItsStoreLink() {
        openSettingsMenu().layoutShareApp.performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=" + main.packageName))
    }

    @Test
    fun aNewerRequiredVersionLeavesOnlyTheUpdateWhichOpensTheStore() {
        AppSettings.getInstance().setLatestVersion("2_required")
        val updating = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val dialog = updating.get().supportFragmentManager.findFragmentByTag("DialogRequireUpdate")!!
            val buttons = DataBindingUtil.getBinding<DialogBaseConfirmBinding>(dialog.requireView())!!
            assertEquals(View.GONE, buttons.btnNo.visibility)
            buttons.btnYes.performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(shadowOf(updating.get()).nextStartedActivity.dataString!!.contains("id=" + main.packageName))
        } finally {
            AppSettings.getInstance().setLatestVersion("")
            updating.destroy()
        }
    }

    @Test
    fun aFavouriteFromTheHomeListShowsInTheProfileFavourites() {
        val row = firstHomeRow()
        row.iconFavoriteStatus.performClick()
        val favourite = { SessionManager.getInstance().recentRingtones.map { it.name }.firstOrNull { it in texts(row.root) } }
        awaitOnMain { favourite() != null }

        assertTrue(favourite()!! in profileList { it.textFavorite })
    }

    @Test
    fun aReportFromTheDetailScreenReachesTheServerWithItsReasonsAndText() {
        val screen = openDetail(firstHomeRow().layoutInfoRow)
        DataBindingUtil.getBinding<FragmentDetailBinding>(screen.requireView())!!.imgReport.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<DialogFeedbackReport>().single()
        val form = DataBindingUtil.getBinding<DialogFeedbackReportBinding>(dialog.requireView())!!
        val reasons = form.listFeedback
        reasons.measure(0, 0); reasons.layout(0, 0, 1080, 1920)
        // The first reason and "Other", with its text.
        reasons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.selected_feedback)!!.isChecked = true
        val other = reasons.findViewHolderForAdapterPosition(4)!!.itemView
        other.findViewById<CheckBox>(R.id.selected_feedback)!!.isChecked = true
        other.findViewById<EditText>(R.id.edt_feedback)!!.setText("Plays only half")
        form.btnSend.performClick()

        awaitOnMain { server.posts.isNotEmpty() }
        assertTrue(server.posts.toString(), server.posts.any { it.startsWith("feedback ") && "\"report\"" in it && "not_play" in it && "Plays only half" in it })
    }

    @Test
    fun aDownloadOrASetAfterThePreviewHasEndedActsOnTheRingtoneShown() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(DetailViewModelTest.Media::class.java, MediaStore.AUTHORITY)
        val contacts = Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        // The ad consent that the launcher gathers, and what the user granted in the phone's
        // settings: changing system settings, and the contacts.
        MainApplication.getInstance().googleConsentManager.requestConsent(main) {}
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // Downloads go to the cache folder the app took at its process's first download; every test
        // here is a new app in one process, so it is this app's folder, as in a fresh process.
        RingtoneFileUtils::class.java.getDeclaredField("downloadDirectoryLazy").apply { isAccessible = true }.get(null).let {
            it.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(it, File(app.cacheDir, RingSetType(RingSetType.RingType.DOWNLOAD).folder))
        }
        val page = openDetail(firstHomeRow().layoutInfoRow)
        val title = { page.binding.txtNameRingtone.text.toString() }
        val sheet = { page.childFragmentManager.findFragmentByTag("SettingRingtone") as BottomRingtoneSettingDialog? }
        val file = { name: String -> File(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_RINGTONES), AppUtils2.getFileName(name)) }
        // A dialog's answer, given once the countdown that follows a preview would have ended.
        fun <D : Fragment> answer(type: Class<D>, button: (D) -> View) {
            awaitOnMain { page.childFragmentManager.fragments.any(type::isInstance) }
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            button(page.childFragmentManager.fragments.filterIsInstance(type).single()).performClick()
        }
        fun previewEnded() = awaitOnMain { page.ringtonePlayer.isCounting() }
        fun download() {
            previewEnded()
            page.binding.layoutIconDownload.performClick()
            answer(DialogConfirmWatchAds::class.java) { it.binding.btnYes }
            awaitOnMain { sheet() != null }
        }

        val tapped = title()
        download()
        assertEquals(tapped, title())
        assertTrue(file(tapped).length() > 0)
        sheet()!!.binding.btnClose.performClick()

        val pager = page.binding.viewpager
        pager.setCurrentItem(pager.currentItem + 1, false)
        val second = title()
        download()
        val saved = AppUtils2.getMediaUri(app, file(second))!!
        fun set(option: (DialogBottomSettingRingtoneBinding) -> View, type: Int) {
            answer(BottomRingtoneSettingDialog::class.java) { option(it.binding) }
            answer(DialogConfirmSetting::class.java) { it.binding.btnYes }
            awaitOnMain { RingtoneManager.getActualDefaultRingtoneUri(app, type) == saved }
            assertEquals(second, title())
            assertEquals(saved, RingtoneManager.getActualDefaultRingtoneUri(app, type))
        }
        set({ it.tvSetCall }, RingtoneManager.TYPE_RINGTONE)
        // Back to it by swiping, its preview ended again, its settings sheet opened.
        pager.setCurrentItem(pager.currentItem + 1, false)
        pager.setCurrentItem(pager.currentItem - 1, false)
        previewEnded()
        page.binding.layoutIconSetting.performClick()
        set({ it.tvSetNotify }, RingtoneManager.TYPE_NOTIFICATION)
        page.binding.layoutIconSetting.performClick()
        set({ it.tvSetAlarm }, RingtoneManager.TYPE_ALARM)

        // A contact's ringtone: Anna, picked in the phone's contact list.
        page.binding.layoutIconSetting.performClick()
        answer(BottomRingtoneSettingDialog::class.java) { it.binding.tvSetContact }
        answer(DialogConfirmSetting::class.java) { it.binding.btnYes }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val pick = generateSequence { shadowOf(page.requireActivity()).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_PICK }.intent
        shadowOf(page.requireActivity()).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Contacts.ANNA))
        awaitOnMain { contacts.ringtones[Contacts.ANNA] == saved.toString() }
        assertEquals(saved.toString(), contacts.ringtones[Contacts.ANNA])

        // The first is in the profile's downloads.
        // The tab shows the list it had until its own query answers.
        val downloads = { profileList { it.textDownloaded } }
        awaitOnMain { tapped in downloads() }
        assertTrue(downloads().toString(), tapped in downloads())

        // With the right to change system settings taken back, a set asks for it; the phone turned
        // then, the question comes back unanswered, and nothing is refused meanwhile.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        page.binding.layoutIconSetting.performClick()
        answer(BottomRingtoneSettingDialog::class.java) { it.binding.tvSetCall }
        answer(DialogConfirmSetting::class.java) { it.binding.btnYes }
        awaitOnMain { page.childFragmentManager.fragments.any { it is DialogPermissionConfirm } }
        val turned = details.single().recreate().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(app.getString(R.string.permission_denied_setting)))
        val question = turned.supportFragmentManager.fragments.filterIsInstance<DetailFragment>()
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogPermissionConfirm>().single()
        assertTrue(question.dialog!!.isShowing)

        // Back from the phone's home, a download that has played still offers its delete.
        screen.pause().resume()
        val row = rowBindings(DataBindingUtil.getBinding<FragmentProfileBinding>(fragment<ProfileFragment>()!!.requireView())!!.recyclerViewProfile)
            .filterIsInstance<ItemRingtoneBinding>().first()
        row.layoutIconLeft.performClick()
        awaitOnMain { page.ringtonePlayer.getState() == RingtonePlayer.PlayerState.COMPLETE }
        assertEquals(View.VISIBLE, row.iconDelete.visibility)
    }

    /** The phone's contacts, where a contact's own ringtone is written: Anna's. */
    class Contacts : ContentProvider() {
        val ringtones = mutableMapOf<Uri, String?>()

        override fun onCreate() = true
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
            ringtones[uri] = values?.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE)
            return 1
        }
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null

        companion object {
            val ANNA: Uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 1)
        }
    }
}
