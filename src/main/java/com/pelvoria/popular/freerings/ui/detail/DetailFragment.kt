/*
 * Shows a swipeable pager of ringtones, plays the selected one, and drives the download, set-as,
 * favorite, rewarded-ad and purchase flows for it. processListRingtone builds the list from the
 * session. setup creates the adapter, and after a short delay setupViewPager attaches it and
 * registers a page callback that keeps mCurrentIndex, viewModel.setRingtone and mSettingRingtone
 * pointing at the visible ringtone. User actions set mType through onSettingRingClick, and
 * permission results, activity results and event-bus dialog events all lead back into
 * prepareSetRingtone, which downloads or applies the ringtone through the view model. Results
 * return through the DetailCallbacks overrides and the rewarded-ad listener methods, which share
 * ad state with onResume through the ad manager and session singletons. The fragment is registered
 * on the event bus from onCreate to onDestroy, and posts closing events on the way out so other
 * screens can update.
 */
package com.pelvoria.popular.freerings.ui.detail

import ads.RewardedAdCallback as RewardedAdListener
import ads.RewardedInterstitialManager
import ads.RewardedInterstitialManager as RewardedRealtimeManager
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import billing.BillingPreferences
import com.google.android.gms.ads.rewarded.RewardItem
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.ads.AdManager as AdsManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.extension.gone
import com.pelvoria.popular.freerings.common.extension.openWriteSettings
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener as safeClick
import com.pelvoria.popular.freerings.common.extension.visible
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.Feedback
import com.pelvoria.popular.freerings.data.model.RingSetType
import com.pelvoria.popular.freerings.data.model.SetRingtoneResult
import com.pelvoria.popular.freerings.databinding.FragmentDetailBinding
import com.pelvoria.popular.freerings.ui.adapter.CustomSwipeRingtoneAdapter
import com.pelvoria.popular.freerings.ui.dialog.AdsLoadingDialog
import com.pelvoria.popular.freerings.ui.dialog.BottomRingtoneSettingDialog
import com.pelvoria.popular.freerings.ui.dialog.DialogConfirmDownload
import com.pelvoria.popular.freerings.ui.dialog.DialogConfirmRewardInterstitial
import com.pelvoria.popular.freerings.ui.dialog.DialogConfirmSetting
import com.pelvoria.popular.freerings.ui.dialog.DialogConfirmWatchAds
import com.pelvoria.popular.freerings.ui.dialog.DialogInviteByVip
import com.pelvoria.popular.freerings.ui.dialog.DialogInviteRewardContentVip
import com.pelvoria.popular.freerings.ui.dialog.DialogInviteRewarded
import com.pelvoria.popular.freerings.ui.dialog.DialogPermissionConfirm
import com.pelvoria.popular.freerings.ui.dialog.DialogWaitingSetting
import com.pelvoria.popular.freerings.ui.dialog.DialogWatchRewardContentVip
import com.pelvoria.popular.freerings.ui.dialog.SetRingSuccessDialog
import com.pelvoria.popular.freerings.ui.dialog.rate.DialogFeedbackReport
import com.pelvoria.popular.freerings.ui.dialog.rate.FeedbackThankyouDialog
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.pelvoria.popular.freerings.ui.splash.SplashActivity
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.DownloadStateType
import com.tp.tracking.event.FromIAP
import com.tp.tracking.event.PackType
import com.tp.tracking.event.PopUpInviteReward
import com.tp.tracking.event.PopUpReward
import com.tp.tracking.event.SetRingType
import com.tp.tracking.event.SettingStateType
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType
import com.tp.tracking.model.TrackingIAP
import com.tp.tracking.model.TrackingReward
import core.AppConfig
import logging.Logger
import dagger.hilt.android.AndroidEntryPoint
import app.state.FlagPair as AdLoadingEvent
import app.state.RingPosition as BackDetailEvent
import app.state.VisibilityHolder as ConfirmBuyVipEvent
import event.DetailClosedEvent
import app.state.ListItemState as DialogEvent
import event.FinishDetailEvent
import app.state.CountHolder as NextRingtoneEvent
import app.state.NamedCount as OpenDetailEvent
import app.state.PlayRequest as PlayBackStatusEvent
import event.ResumeMainEvent
import app.state.TaggedRingtone as UpdateItemEvent
import app.util.AppUtils2
import app.util.AppUtils as PermissionHelper
import billing2.BillingManager as IapManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.futures.NotificationScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.settings.AppSettings as AppPreferences
import app.config.ApiConfig as RemoteConfig
import billing.BillingPreferences as SaleManager
import app.session.SessionManager as AppSession
import app.tracking.FirebaseEventTracker as EventTrackingManager

/**
 * Hilt supplies the injected field below. The fragment serves as its view model's navigator and as
 * the rewarded-ad listener, so results from both arrive in the override methods of this class.
 */
@AndroidEntryPoint
class DetailFragment : Hilt_DetailFragment<FragmentDetailBinding, DetailViewModel>(), DetailCallbacks,
    RewardedAdListener {

    /**
     * Records the session's current UI the first time a page is selected after the initial one,
     * and is never overwritten after that. onDestroy hands it back to the session, so playback is
     * credited to the screen the user came from.
     */
    var currentPlayFromUI: UIType? = null

    override val layoutId: Int = R.layout.fragment_detail

    @Inject
    lateinit var eventTrackingManager: EventTrackingManager

    /**
     * Assigned inside setup's launch. onDestroy reads itemCount, so if setup never ran, the
     * uninitialized lateinit throws there and is absorbed by onDestroy's catch.
     */
    lateinit var adapter: CustomSwipeRingtoneAdapter

    /**
     * Pager position of the session's selected ringtone, computed by processListRingtone. It stays
     * 0 when that ringtone is filtered out or missing, and is used once, for the initial
     * setCurrentItem.
     */
    private var mStartIndex = 0

    /**
     * Current action code, set by onSettingRingClick. 4 takes the download path and 5 toggles
     * favorite. 0, 1 and 3 map to alarm, SMS and contact, and any other value maps to ringtone. -1
     * means no action. Only 3 needs contact permission and a picked contact, and only 4 triggers
     * reward reconciliation in onResume.
     */
    private var mType = -1
    /**
     * Created fresh by prepareSetRingtone, shown by showWaiting and dropped by hideWaiting. A null
     * value makes both show and hide do nothing.
     */
    private var dialogWaitting: DialogWaitingSetting? = null
    /**
     * Set by the download controls and consumed once by dialog event 1009, so that event starts an
     * ad only when it follows a download click.
     */
    var isClickDownload: Boolean = false
    /**
     * Ringtone the pending action applies to. Page selection keeps it in step with the pager,
     * onSettingRingClick may replace it with the player's current ringtone, and downloadSuccess
     * swaps in the downloaded copy.
     */
    var mSettingRingtone: Ringtone? = null

    /**
     * Lets the first page selection skip capturing currentPlayFromUI. It is cleared on that first
     * selection, so the capture happens on the second one.
     */
    var firstTimePlayInDetail = true
    /**
     * Saved location from the last successful set. onSettingRingClick and activity result 333
     * clear it before a new action.
     */
    private var mUri: Uri? = null
    /**
     * Contact chosen in the picker for mType 3. While it is null, prepareSetRingtone opens the
     * picker instead of applying. It is handed to onSetRingtone as is, which means null for every
     * other action.
     */
    private var mContactUri: Uri? = null
    /**
     * Set by the favorite and download actions. onDestroy then posts UpdateItemEvent with the
     * ringtone instead of DetailClosedEvent.
     */
    var isCallbackUpdateItem = false

    /**
     * Pages at which the banner reloads, one ad interval on each side of the start page. For
     * example, with an interval of 5 and a start page of 7, the reload pages are 12 and 2.
     * Reaching 12 moves the next point to 17, and reaching 2 moves the previous point to -3, which
     * no page can reach.
     */
    private var previousAdPosition: Int = 0
    private var nextAdPosition: Int = 0
    var isDialogShowing = false

    /**
     * Alternating guard read by onFinishAndBack; setup resets it to false for each new view.
     */
    private var isFinish: Boolean = false
    /**
     * True after a rewarded ad failed to load. While it is set, isDontShowRewardRingtone returns
     * true and downloads skip the ad. Page selection and onRewardedAdLoaded clear it.
     */
    private var isRewardedFailed = false

    private lateinit var animShowSettingDefault: Animation
    private lateinit var animHideSettingDefault: Animation

    /**
     * Resolves the view model store owner from this fragment on first use. Mode NONE adds no
     * locking, so it must only be touched from the main thread.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelOwnerProvider(FragmentProvider(this)))
    /**
     * Store, creation extras and factory all read the same ownerLazy, so they come from one owner.
     * The model is created on first access, which is setNavigator in onCreate.
     */
    public override val viewModel: DetailViewModel by createViewModelLazy(
        DetailViewModel::class, ViewModelStoreProvider(ownerLazy), CreationExtrasProvider(null, ownerLazy), ViewModelFactoryProvider(this, ownerLazy)
    )

    /**
     * Page last selected. It is the base for the banner reload positions at the end of
     * setupViewPager.
     */
    private var currentPosition: Int = 0

    /**
     * -1 until the first selection. It suppresses repeated selections of the same page and marks
     * where callbackUpdateRingtone writes updated ringtones; it is skipped while still -1.
     */
    private var mCurrentIndex = -1
    /**
     * Filled only by processListRingtone and handed to the adapter. onPageSelected indexes it by
     * pager position, so its order must match the pages.
     */
    private val listAllRings: ArrayList<Ringtone> = ArrayList()

    /**
     * Kept so onDestroy can unregister the same callback instance.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private var oldPosition: Int = 0

    companion object {
        /** Id của fragment dùng để locate */
        const val TAG_NAME = "DetailFragment"
        /**
         * Stores the event's values in companion fields rather than in the arguments bundle, which
         * stays empty. All instances therefore share them, and the latest call wins.
         */
        fun newInstance(ev: OpenDetailEvent): Fragment {
            name = ev.name
            adapterHashCodeValue = ev.adapterHashCode
            val fragment: Fragment = DetailFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        private var name = ""
        /**
         * Stays -1 until newInstance runs. onBackPressed sends it with BackDetailEvent so the
         * receiver can tell which list opened this screen.
         */
        private var adapterHashCodeValue = -1

        private var canShowInterDetail: Boolean = true

        /**
         * The page transformer computes scale = MIN_SCALE * (SCALE_PERCENT + (1 - SCALE_PERCENT) *
         * (1 - |offset|)). The centered page is therefore scaled to 0.9, and a page one step away
         * to 0.9 * 0.9 = 0.81.
         */
        private const val MIN_SCALE = 0.9f
        private const val MAX_SCALE = 1f


        private const val MIN_ALPHA = 0.4f
        private const val MAX_ALPHA = 1f
        private const val SCALE_PERCENT = 0.9f

    }

    /**
     * Both calls run before any view exists. Bus registration lasts until onDestroy, so
     * subscribers can be called while no view is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setNavigator(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Moves the ad manager's realtime state from 1 to 2 when the screen loses focus, and leaves
     * any other value unchanged. onResume may later set it to 0.
     */
    override fun onPause() {
        super.onPause()
        val ads = AdsManager
        if (ads.getRealtimeState() == 1) {
            ads.setRealtimeState(2)
        }
    }

    /**
     * The list must be built before setUpView, because setup's adapter reads listAllRings and
     * setupViewPager jumps to mStartIndex.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            lifecycleOwner = this@DetailFragment
            vm = viewModel
            processListRingtone()
            setUpView()
        }
    }

    /**
     * Each resume hides the main bottom bar and shows the player bar. The rest only settles the
     * outcome of a rewarded ad watched for a download.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.hideBottomBar()
        AppSession.getInstance()
            .setPlayerBarHidden(false)

        // Only a download (mType 4) runs reconciliation, and only when a reward result exists or
        // the session still marks a rewarded ad as showing.
        if (mType == 4) {
            val ads = AdsManager
            if (ads.getOrCreateRewardedAdManager().getRewardResult() != null || AppSession.getInstance()
                    .isRewardedAdShowing()
            ) {
                // VIP-content ringtones need several views. While the view count is below the
                // configured target, this logs the view as OK under the matching ad type and
                // clears the flags, but does not download.
                if (mSettingRingtone?.ringtoneVip == StatusType.OK.value && ads.getRewardViewCount() < AppPreferences.getInstance().getRewardContentVipTarget()) {
                    ads.getOrCreateRewardedAdManager().getTrackingReward().status = StatusType.OK
                    if (ads.getOrCreateRewardedAdManager().isAppLovin()) {
                        ads.getOrCreateRewardedAdManager().logTracking(
                            adsType = AdsType.REWARDED_APPLOVIN,
                            status = StatusType.OK,
                            isInter = StatusType.OK
                        )
                    } else {
                        ads.getOrCreateRewardedAdManager().logTracking(
                            adsType = AdsType.REWARDED,
                            status = StatusType.OK,
                            isInter = StatusType.OK
                        )
                    }
                    ads.getOrCreateRewardedAdManager().setRewardResult(false)
                    AppSession.getInstance()
                        .setWatchingAd(false)
                    ads.getOrCreateRewardedAdManager().setRewardShowing(false)
                    // Returning here skips the shared clean-up below, so a pending realtime reward
                    // stays pending for a later resume.
                    return
                } else if (ads.getOrCreateRewardedAdManager().getRewardResult() == true ||
                    ads.isRewardEarned() ||
                    AppSession.getInstance().isRewardedAdShowing()
                ) {
                    // The reward counts as earned when the manager reports true, the ad manager's
                    // earned flag is set, or the ad is still flagged as showing. The realtime
                    // state drops to 0 and the status becomes OK.
                    ads.setRealtimeState(0)
                    ads.getOrCreateRewardedAdManager().getTrackingReward().status = StatusType.OK
                } else {
                    // No reward was earned, so the status is NOK and a REWARDED_NO_EARN download
                    // event is tracked for a valid ringtone.
                    ads.getOrCreateRewardedAdManager().getTrackingReward().status = StatusType.NOK

                    if (isValidRingtone(viewModel.setRingtone)) {
                        eventTrackingManager.trackDownload(
                            viewModel.setRingtone.toTrackingRing(),
                            DownloadStateType.REWARDED_NO_EARN
                        )
                    }
                }
                // Clearing result, watching and showing flags keeps the next onResume from
                // settling the same ad again.
                ads.getOrCreateRewardedAdManager().setRewardResult(false)
                AppSession.getInstance()
                    .setWatchingAd(false)
                ads.getOrCreateRewardedAdManager().setRewardShowing(false)

                // The realtime log is written only when processShowDialogLoadingReward marked a
                // realtime reward pending, and it is logged once because the flag is cleared right
                // after.
                if (!ads.isRealtimeRewardPending()) return

                ads.getOrCreateRewardedAdManager().logTracking(
                    adsType = AdsType.REWARDED_REALTIME,
                    status = StatusType.OK,
                    isInter = StatusType.OK
                )
                ads.setRealtimeRewardPending(false)
            }
        }
    }

    /**
     * Any exception inside the try stops the remaining clean-up steps and is logged, but the bus
     * unregister after the block always runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            loadBannerAds.destroy()
            // The player bar is hidden again unless it has been disabled in the session.
            AppSession.getInstance().setPlayerBarHidden(
                !AppSession.getInstance().isPlayerBarDisabled()
            )
            // Main only needs to resume playback state when it is the visible screen.
            if (AppUtils2.isMainScreenVisible(requireContext())) {
                EventBus.getDefault().post(ResumeMainEvent())
            }
            // Callers receive the changed ringtone when favorite or download touched it, otherwise
            // a plain close notice.
            if (isCallbackUpdateItem) {
                EventBus.getDefault().post(
                    UpdateItemEvent(
                        TAG_NAME,
                        mSettingRingtone
                    )
                )
            } else {
                EventBus.getDefault().post(DetailClosedEvent())
            }

            currentPlayFromUI?.let {
                AppSession.getInstance().setPlayFromUI(it)
            }
            // Auto play is unblocked and the player stopped before the pager's adapter is
            // detached, so no page keeps playing after the screen is gone.
            ringtonePlayer.setBlockAutoPlay(false)
            ringtonePlayer.stop(false)
            pageChangeCallback?.let {
                binding.viewpager.unregisterOnPageChangeCallback(it)
            }
            AppPreferences.getInstance()
                .setRequestingPermission(false)
            // The adapter is released only when it holds items.
            if (adapter.itemCount > 0) adapter.release()
            if (dialogWaitting != null) {
                dialogWaitting = null
            }
            binding.viewpager.adapter = null
        } catch (e: Exception) {
            Logger.e(">>>>>>>>>>> onDestroy" + e.message)
        }
        // Runs outside the try so the fragment leaves the bus even if clean-up failed.
        EventBus.getDefault().unregister(this)
    }

    /** Khởi tạo view */
    private fun setUpView() {
        loadBannerAds.setup(
            binding.layoutAds,
            getAdaptiveBannerAdDetailId(),
            true,
            true
        )
        loadBannerAds.initAds()
        AdsManager.apply {
            getOrCreateRewardedAdManager().setListener(this@DetailFragment)
            getOrCreateRewardedAdManager().initTracking()
            preloadRewardedAd()
            preloadRewardedInterstitial()
        }
        // Any rate state except NOTSHOW restarts at INIT. downloadSuccess later promotes INIT to
        // SHOW, so one successful download on this screen arms the rating prompt.
        if (AppSession.getInstance().getRateState() != AppConfig.RateState.NOTSHOW)
            AppSession.getInstance().setRateState(AppConfig.RateState.INIT)
        downloadUI(viewModel.setRingtone)
        favoriteUI(viewModel.setRingtone)
        setup()
    }

    /** Khởi tạo id get banner detail */
    private fun getAdaptiveBannerAdDetailId(): String = AdsManager.let {
        it.getAdaptiveBannerDetailId().ifEmpty {
            it.getAdaptiveBannerId()
        }
    }

    /**
     * Shrinks the view to 95% and back over 200 ms on both axes as click feedback.
     */
    private fun animateClick(view: View) {
        val animator = ValueAnimator.ofFloat(1.0f, 0.95f, 1.0f)
        animator.duration = 200L
        animator.addUpdateListener {
            view.scaleX = it.animatedValue as Float
            view.scaleY = it.animatedValue as Float
        }
        animator.start()
    }

    /**
     * Applies the same dp size to width and height; for example, 36 gives a square of dpToPx(36)
     * pixels on each side.
     */
    private fun setLayoutHeightParams(view: View, size: Int) {
        val layoutParams = view.layoutParams
        layoutParams.height = AppUtils2.dpToPx(size)
        layoutParams.width = AppUtils2.dpToPx(size)
        view.layoutParams = layoutParams
    }


    /**
     * Khởi tạo adapter, setup view pager
     */
    private fun setup() {
        isFinish = false
        mSettingRingtone = viewModel.setRingtone
        animShowSettingDefault = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.show_layout_setting_default
        )
        animHideSettingDefault = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.hide_layout_setting_default
        )
        setOnClick()
        setupObserver()
        setupViewBannerNoAds()
        // Seeds the view model's name from the initial ringtone before any page is selected.
        viewModel.ringName = mSettingRingtone!!.name

        // The view's lifecycleScope runs on the main dispatcher in immediate mode, so the adapter is
        // assigned before this launch returns and the eventPlayOrPause observer below can use it.
        // Only the pager hookup waits for the delay.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter = CustomSwipeRingtoneAdapter(
                requireActivity(),
                this@DetailFragment,
                listAllRings,
                ringtonePlayer,
                binding.progressBarTimeRingDetail,
                binding.timeStart,
                binding.timeEnd,
                binding.btnPlayPause
            )
            delay(500L)
            setupViewPager()
        }

        // The flag is stored before the delayed toast, so the hint is never shown twice, even if
        // the view goes away during the one-second wait.
        AppPreferences.getInstance().apply {
            if (!isDetailHintShown()) {
                setDetailHintShown(true)
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(1000)
                    Toast.makeText(requireContext(), getString(R.string.slide_up_to_see_more_ringtone_alot), Toast.LENGTH_LONG).show()
                }
            }
        }

        // Keeps the screen on while audio plays. Comparing first avoids reassigning an unchanged
        // value.
        adapter.eventPlayOrPause.observe(viewLifecycleOwner) { isPlay ->
            binding.detailContainer?.let { view ->
                val screenOn = view.keepScreenOn
                if (screenOn != isPlay) {
                    view.keepScreenOn = isPlay
                }
            }
        }
    }

    /**
     * Turning off clipping lets neighbouring pages show at the sides. offscreenPageLimit 1 keeps
     * one page built on each side of the current one.
     */
    private fun setupViewPager() {
        oldPosition = currentPosition
        binding.viewpager.adapter = adapter
        binding.viewpager.apply {
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 1
        }


        // pageOffset is a fixed 8 converted to pixels, and offsetPx comes from resources. Both
        // feed the translation in the transformer below.
        val pageOffset = AppUtils2.getPixelSize(resources, 8f)
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.offsetPx)

        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Lets the very first selection through even when its position equals mCurrentIndex.
            var firstTimePlay = true
            override fun onPageSelected(position: Int) {

                // A page that is already current is ignored, so settling on the same page does not
                // restart playback or move banner counters.
                if (mCurrentIndex == position && !firstTimePlay) return
                currentPosition = position
                firstTimePlay = false
                mCurrentIndex = position
                // Per-ringtone state restarts with each new page: reward failure, dialog flag,
                // adapter highlight, title, and both ringtone references.
                isRewardedFailed = false
                isDialogShowing = false
                adapter.posSelected = position
                val ringtone = listAllRings[position]
                binding.txtNameRingtone.text = ringtone.name
                binding.txtNameRingtone.isSelected = true
                viewModel.setRingtone = ringtone
                mSettingRingtone = ringtone

                // Auto play may have been blocked by a download click on the previous page, and
                // VIP-content view counts start again from zero for each ringtone.
                ringtonePlayer.setBlockAutoPlay(false)
                AdsManager.setRewardViewCount(0)

                // Offline with an online ringtone, the page state is already updated but playback
                // and the banner reload check are skipped for this selection.
                if (!AppUtils2.isNetworkAvailable() && ringtone.isOnline == true) {
                    Toast.makeText(binding.root.context, R.string.there_is_no_internet_connection, Toast.LENGTH_SHORT).show()
                    return
                }

                Logger.d("forcePlay onPageSelected position $position ---ring ${ringtone.name} --online ${ringtone.isOnline}")

                if (!firstTimePlayInDetail && currentPlayFromUI == null) {
                    currentPlayFromUI = AppSession.getInstance()
                        .getCurrentUI()
                }

                if (firstTimePlayInDetail)
                    firstTimePlayInDetail = false

                // Playback runs in the view model's scope, so it is not tied to the view's
                // lifecycle.
                viewModel.viewModelScope.launch {
                    playRingtoneCoroutine(this@DetailFragment, position, ringtone)
                }

                // Reaching a reload point refreshes the banner and moves that point one interval
                // further away. The other point stays where it is.
                if (nextAdPosition == position) {
                    nextAdPosition += AppSession.getInstance().getAdInterval()
                    Logger.d("Retry banner position = $position")
                    loadBannerAds.reloadBanner()
                } else if (previousAdPosition == position) {
                    previousAdPosition -= AppSession.getInstance().getAdInterval()
                    Logger.d("Retry banner position = $position")
                    loadBannerAds.reloadBanner()
                }
            }
        }

        // Registered before the jump to mStartIndex, so a selection caused by the jump reaches the
        // callback.
        binding.viewpager.registerOnPageChangeCallback(pageChangeCallback!!)

        binding.viewpager.setCurrentItem(mStartIndex, false)

        // The page's parent's parent is the ViewPager2. Pages are pulled toward the center by (2 *
        // offsetPx + pageOffset) times their offset; for example, with offsetPx 20, a page at
        // offset 1 moves by -48 px. RTL layouts flip the sign, and vertical orientation leaves
        // translation alone.
        binding.viewpager.setPageTransformer { page, offset ->
            val viewPager = page.parent.parent as ViewPager2
            val myOffset = -(2 * offsetPx + pageOffset) * offset

            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                if (ViewCompat.getLayoutDirection(viewPager) == View.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -myOffset
                } else {
                    page.translationX = myOffset
                }
            }

            // Alpha is 1 at the center, 0.7 at half an offset and 0.4 at a full step away.
            page.alpha = 0.4f + .6f * (1 - Math.abs(offset))
            val scaleFactor = SCALE_PERCENT + (1 - SCALE_PERCENT) * (1 - Math.abs(offset))
            page.scaleY = MIN_SCALE * scaleFactor
            page.scaleX = MIN_SCALE * scaleFactor
        }

        // Banner reload points are set one ad interval either side of currentPosition as it stands
        // after the jump.
        nextAdPosition = currentPosition + AppSession.getInstance().getAdInterval()
        previousAdPosition = currentPosition - AppSession.getInstance().getAdInterval()

    }

    /**
     * Without storage permission, a confirmation dialog is shown first. Otherwise
     * prepareSetRingtone acts according to mType, so this one entry serves both download and set.
     */
    fun processDownloadRingtone() {
        if (!PermissionHelper.hasStoragePermission(requireContext())) {
            DialogConfirmDownload.newInstance()
                .show(childFragmentManager, null)
        } else {
            prepareSetRingtone()
        }
    }


    /**
     * Checks each requirement in turn: storage (request 111), contacts for mType 3 (request 102),
     * then a picked contact (request 103). Each unmet step returns, and the matching result
     * handler calls back in, so the method runs again until every check passes.
     */
    private fun prepareSetRingtone() {
        val permissionHelper = PermissionHelper

        if (!permissionHelper.hasStoragePermission(requireActivity().applicationContext)) {
            requestPermissions(
                permissionHelper.getStoragePermissions(),
                111
            )
            return
        }

        if (mType == 3 && !permissionHelper.hasContactPermission(requireActivity().applicationContext)) {
            requestPermissions(
                permissionHelper.getContactPermissions(),
                102
            )
            return
        }

        if (mType == 3 && mContactUri == null) {
            // Mở chọn contact
            MainApplication.getInstance().setShowAppOpenAds(false)
            startActivityForResult(
                Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI
                ), 103
            )
            return

        }

        // Stops when no ringtone is selected, before any coroutine starts.
        mSettingRingtone ?: return

        viewModel.viewModelScope.launch {

            // For actions other than download, a ringtone with no local file is cached on the IO
            // dispatcher before it is applied.
            mSettingRingtone?.let { ringtone ->
                if (mType != 4 && ringtone.file.isNullOrEmpty()) {
                    withContext(Dispatchers.IO) {
                        viewModel.downloadCache(ringtone)
                    }
                }

                try {
                    // Shows the waiting dialog 200 ms later. DialogFragment.show throws
                    // IllegalStateException once the fragment manager has saved its state, which
                    // is caught and logged here.
                    delay(200)

                    dialogWaitting = DialogWaitingSetting.newInstance(mType)
                    showWaiting()

                } catch (e: IllegalStateException) {
                    Logger.d("Error show DialogWaitingSetting")
                }

                try {
                    // mContactUri is non-null only when a contact was picked for mType 3.
                    viewModel.onSetRingtone(mType, ringtone, mContactUri)
                } catch (e: NullPointerException) {
                    Logger.d("Error SetRingtone")
                }
            }
        }
    }


    /**
     * A denied first permission is handled the same way whatever the request code. Otherwise the
     * request code chooses the next step. Every path first clears the requesting flag and marks
     * the return from a system screen.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        AppPreferences.getInstance()
            .setRequestingPermission(false)
        AppSession.getInstance().setBackFromSystem(true)
        when {
            // Only the first result is checked. A download denial shows the notification toast,
            // tracks PERMISSION_DENY and redraws the download button. Other denials track
            // NOT_PERMISSION. Both reset mType to -1.
            grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED -> {
                if (mType == 4) {
                    Toast.makeText(requireContext(), R.string.notification_no_permission, Toast.LENGTH_SHORT).show()
                    if (isValidRingtone(viewModel.setRingtone)) {
                        eventTrackingManager.trackDownload(
                            viewModel.setRingtone.toTrackingRing(),
                            DownloadStateType.PERMISSION_DENY
                        )
                    }

                    downloadUI(viewModel.setRingtone)
                } else {
                    Toast.makeText(requireContext(), R.string.permission_denied_setting, Toast.LENGTH_SHORT).show()
                    if (isValidRingtone(viewModel.setRingtone)) {
                        eventTrackingManager.trackSetting(viewModel.setRingtone.toTrackingRing(), SettingStateType.NOT_PERMISSION)
                    }
                }
                resetCurrentSettingRing()
            }
            // Storage is checked again rather than trusting the result. If it is still missing,
            // the request repeats; if it is granted, the download flow restarts through
            // onSettingRingClick(4).
            requestCode == 111 -> {
                with(PermissionHelper) {
                    if (!hasStoragePermission(requireActivity().applicationContext)) {
                        requestPermissions(
                            getStoragePermissions(),
                            111
                        )
                        return
                    }
                    onSettingRingClick(4)
                }
            }
            // Contact or write-settings results continue only once system settings can be written,
            // otherwise the write-settings screen opens.
            requestCode == 102 || requestCode == 222 -> {
                if (!PermissionHelper.canWriteSettings(requireActivity())) {
                    openWriteSettings()
                } else {
                    prepareSetRingtone()
                }
            }
            else -> return

        }

    }


    /**
     * Request 222 re-checks write-settings permission and either continues or tracks
     * NOT_PERMISSION. Request 103 takes the picked contact and resumes setting. A cancelled pick
     * leaves mContactUri null. Request 333 clears both stored URIs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        AppPreferences.getInstance()
            .setRequestingPermission(false)
        AppSession.getInstance().setBackFromSystem(true)
        when (requestCode) {
            222 -> if (PermissionHelper.canWriteSettings(requireContext())) {
                prepareSetRingtone()
            } else {
                Toast.makeText(getContext(), R.string.permission_denied, Toast.LENGTH_LONG).show()
                if (isValidRingtone(viewModel.setRingtone)) {
                    eventTrackingManager.trackSetting(viewModel.setRingtone.toTrackingRing(), SettingStateType.NOT_PERMISSION)
                }
            }
            103 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mContactUri = data.data
                    prepareSetRingtone()
                }
            }
            333 -> {
                mUri = null
                mContactUri = null
            }
        }
    }

    /**
     * Calls alternate. The first stops the player, clears its ringtone and posts
     * FinishDetailEvent. The next one only resets the guard and posts nothing, and the third posts
     * again.
     */
    private fun onFinishAndBack(
        isAddToRecent: Boolean = false,
        isPlayNext: Boolean = false
    ) {
        if (isFinish) {
            isFinish = false
            return
        }
        isFinish = true
        if (ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop(false)
        }

        ringtonePlayer.setCurrentRingtone(null)
        EventBus.getDefault().post(FinishDetailEvent(isAddToRecent, isPlayNext))
    }

    /**
     * Always reports the back press as consumed. BackDetailEvent carries the last ringtone's id
     * and the opening adapter's hash so the caller can restore its position.
     */
    override fun onBackPressed(): Boolean {
        onFinishAndBack(AppSession.getInstance().isAddToRecent(), false)
        val finishRing = viewModel.setRingtone
        if (finishRing != null) {
            EventBus.getDefault()
                .post(
                    BackDetailEvent(
                        finishRing.id,
                        adapterHashCodeValue
                    )
                )
        }
        return true
    }

    /**
     * Sự kiện callback khi set ring thành công
     */
    override fun setRingtoneSuccess(result: SetRingtoneResult) {
        // viewModelScope dispatches immediately on the main thread, so the dialog hides right
        // away. The 200 ms delay only holds up this coroutine, not the rest of the method.
        dialogWaitting?.let {
            viewModel.viewModelScope.launch {
                hideWaiting()
                delay(200)
            }
        }

        result?.let {
            mUri = it.savedUri
        }

        try {
            mSettingRingtone?.run {
                fromUI = AppSession.getInstance().getCurrentUI()
                viewModel.setRingtone.fromUI = AppSession.getInstance().getCurrentUI()
            }


            // SUCCESS is tracked only when a source UI is known and the ringtone has an id.
            if (viewModel.setRingtone.fromUI != null && isValidRingtone(viewModel.setRingtone)) {
                eventTrackingManager.trackSetting(viewModel.setRingtone.toTrackingRing(), SettingStateType.SUCCESS)
            }
        } catch (e: NullPointerException) {
            Logger.d("Error log tracking setRingtoneSuccess")

        }

        SetRingSuccessDialog.newInstance(mType)
            .show(childFragmentManager, null)

        AppSession.getInstance().setDataChanged(true)

        scheduleNotifyAfter7DaySettingRingtoneSuccess()

        // The per-type notification step runs only when the result carries a ring type.
        result?.ringSetType?.ringType?.run {
            scheduleNotifySetting(this, requireContext())
        }

    }

    /**
     * Schedules a notification with SplashActivity as the screen it opens.
     */
    private fun scheduleNotifyAfter7DaySettingRingtoneSuccess() {
        val application = MainApplication.getInstance()
        NotificationScheduler.scheduleNotify7dAfterSettingRingtone(application, SplashActivity::class.java, true)
    }

    /**
     * Lưu trạng thái setting ringtone
     */
    private fun scheduleNotifySetting(ringType: RingSetType.RingType, context: Context) {

        AppPreferences.getInstance()
            .run {
                when (ringType) {
                    RingSetType.RingType.ALARM -> {
                        setAlarmSet(true)
                        createScheduleSettingNotification(context)
                    }
                    RingSetType.RingType.NOTIFICATION -> {
                        setNotificationSet(true)
                        NotificationScheduler.cancelSettingRingNotification(context)
                    }
                    RingSetType.RingType.CONTACT,
                    RingSetType.RingType.RINGTONE -> {
                        setRingtoneSet(true)
                        createScheduleSettingNotification(context)
                    }
                    else -> {
                    }
                }
            }
    }

    /**
     * The reminder is scheduled only if it was never shown and the user has not turned it off.
     */
    private fun createScheduleSettingNotification(context: Context) {
        AppPreferences.getInstance()
            .apply {
                if (!isSettingReminderShown() && !isSettingReminderDisabled()) {
                    NotificationScheduler.scheduleNotifySettingRingNotification(context, SplashActivity::class.java)
                }
            }
    }

    /**
     * The toast text comes from the error's ring type, and the !! requires that type to be
     * present. A FAIL event is tracked only when a source UI is known, and any error during
     * tracking is ignored.
     */
    override fun setRingtoneFail(error: SetRingtoneResult) {
        viewModel.viewModelScope.launch {
            hideWaiting()
            delay(200)
            Toast.makeText(requireContext(), error?.ringSetType?.getToast(false)!!, Toast.LENGTH_SHORT).show()
            try {
                mSettingRingtone?.run {
                    fromUI = AppSession.getInstance().getCurrentUI()
                    viewModel.setRingtone.fromUI = AppSession.getInstance().getCurrentUI()
                }

                if (viewModel.setRingtone.fromUI == null) return@launch

                if (isValidRingtone(viewModel.setRingtone)) {
                    eventTrackingManager.trackSetting(viewModel.setRingtone.toTrackingRing(), SettingStateType.FAIL)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The downloaded copy replaces mSettingRingtone before the setting sheet opens, 200 ms after
     * the waiting dialog hides. The storage location from remote config is written onto the
     * ringtone before it is tracked, so the event records it.
     */
    override fun downloadSuccess(result: Ringtone) {
        mSettingRingtone = result
        viewModel.viewModelScope.launch {
            hideWaiting()
            delay(200)
            BottomRingtoneSettingDialog.create(RingtoneSettingDialogCallback(this@DetailFragment), true)
                .show(childFragmentManager, "SettingRingtone")
        }

        try {
            if (isValidRingtone(result)) {
                result.run {
                    ringStorage = RemoteConfig.getInstance().getRingStorage()
                }
                eventTrackingManager.trackDownload(result.toTrackingRing(), DownloadStateType.SUCCESS)
            }
        } catch (e: NullPointerException) {
        }
        // A first successful download moves the rate state from INIT to SHOW. SHOW and NOTSHOW are
        // left unchanged.
        if (AppSession.getInstance().getRateState() == AppConfig.RateState.INIT) {
            AppSession.getInstance().setRateState(AppConfig.RateState.SHOW)
        }

        viewModel.setDownload(result)
        viewModel.sendRequestDownloadDone(result)

        AppSession.getInstance().setDataChanged(true)
    }

    /**
     * Hides the waiting dialog, then tracks FAILED with the configured storage location and tells
     * the user the download failed.
     */
    override fun downloadFail() {
        viewModel.viewModelScope.launch {
            hideWaiting()
            delay(200)
            if (isValidRingtone(viewModel.setRingtone)) {
                viewModel.setRingtone.run {
                    ringStorage = RemoteConfig.getInstance().getRingStorage()
                }
                eventTrackingManager.trackDownload(
                    viewModel.setRingtone.toTrackingRing(),
                    DownloadStateType.FAILED
                )
            }

            Toast.makeText(
                requireContext(), R.string.download_element_failed,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Sets mType and clears stored URIs for a new action. The parameter shadows the field, so
     * this.mType after the assignment holds the same value. Favorite (5) leaves playback running;
     * every other action pauses the countdown and resets the player.
     */
    override fun onSettingRingClick(mType: Int) {
        ringtonePlayer.stopProgress()
        if (mType != 5) {
            ringtonePlayer.pauseCountdown()
            ringtonePlayer.resetPlayer()
        }
        this.mType = mType
        mUri = null
        mContactUri = null
        // The player's current ringtone takes priority over the page's ringtone when one is
        // loaded.
        if (ringtonePlayer.getCurrentRingtone() != null) {
            mSettingRingtone = ringtonePlayer.getCurrentRingtone()!!
        }

        mSettingRingtone ?: return

        when (mType) {
            5 -> {
                isCallbackUpdateItem = true
                viewModel.setFavorite(mSettingRingtone!!)
            }
            4 -> {
                isCallbackUpdateItem = true
                // The downloaded check runs on the IO dispatcher, and dialog work switches back to
                // Main. An already downloaded ringtone goes straight to the setting sheet;
                // otherwise the download confirmation flow starts.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    val isDownloaded = viewModel.ringtoneDao.isDownloaded(mSettingRingtone!!.id)
                    withContext(Dispatchers.Main) {
                        if (isDownloaded) {
                            showHideDefault()
                        } else {
                            ConfirmDownloadCoroutine(this@DetailFragment, isDownloaded)()
                        }
                    }
                }
            }
            else -> {
                // For example, mType 0 becomes ALARM and mType 2 falls to RINGTONE. The ringtone,
                // with its type and source UI, becomes the view model's target before the
                // confirmation dialog shows.
                mSettingRingtone!!.setRingType =
                    when (this.mType) {
                        0 -> SetRingType.ALARM
                        1 -> SetRingType.SMS
                        3 -> SetRingType.CONTACT
                        else -> SetRingType.RINGTONE
                    }

                mSettingRingtone!!.fromUI = AppSession.getInstance().getCurrentUI()

                mSettingRingtone!!.setRingType =
                    when (this.mType) {
                        0 -> SetRingType.ALARM
                        1 -> SetRingType.SMS
                        3 -> SetRingType.CONTACT
                        else -> SetRingType.RINGTONE
                    }

                viewModel.setRingtone = mSettingRingtone!!

                DialogConfirmSetting.newInstance(this.mType).show(childFragmentManager, null)
            }
        }
    }

    /**
     * Dialog answers arrive here through the event bus, keyed by event.type. isOk carries the
     * user's choice.
     */
    @Subscribe
    @RequiresApi(Build.VERSION_CODES.M)
    fun onDialogEvent(event: DialogEvent) {
        when (event.type) {
            // On confirm, Android Q and later require write-settings permission. Older versions
            // ask the helper whether mType's setting permission is held. A missing permission
            // shows the explanation dialog instead of proceeding. Declining tracks CANCEL.
            1000 -> {
                if (event.isOk) {
                    AppSession.getInstance().setBackFromSystem(true)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        with(PermissionHelper) {
                            if (canWriteSettings(requireActivity().applicationContext)) {
                                prepareSetRingtone()
                            } else {
                                DialogPermissionConfirm.newInstance(
                                    false,
                                    mType
                                )
                                    .show(
                                        childFragmentManager,
                                        null
                                    )
                                return
                            }
                        }
                    } else {
                        with(PermissionHelper) {
                            if (hasSettingPermission(
                                    mType,
                                    requireActivity().applicationContext
                                )
                            ) {
                                prepareSetRingtone()
                            } else {
                                DialogPermissionConfirm.newInstance(
                                    false,
                                    mType
                                )
                                    .show(
                                        childFragmentManager,
                                        null
                                    )
                                return
                            }
                        }
                    }
                } else {
                    if (isValidRingtone(viewModel.setRingtone)) {
                        eventTrackingManager.trackSetting(viewModel.setRingtone.toTrackingRing(), SettingStateType.CANCEL)
                    }
                }
            }
            // Proceeds only on confirm with an active action and a ringtone. Anything else counts
            // as a denial: a toast, NOT_PERMISSION tracking and a reset of mType.
            1001 -> {
                if (event.isOk && mType >= 0 && mSettingRingtone != null) {
                    with(PermissionHelper) {
                        if (canWriteSettings(requireActivity().applicationContext)) {
                            prepareSetRingtone()
                        } else {
                            openWriteSettings()
                        }
                    }

                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.permission_denied_setting,
                        Toast.LENGTH_LONG
                    )
                        .show()
                    if (isValidRingtone(viewModel.setRingtone)) {
                        eventTrackingManager.trackSetting(viewModel.setRingtone.toTrackingRing(), SettingStateType.NOT_PERMISSION)
                    }

                    resetCurrentSettingRing()
                }
            }
            // Types 1002 and 1008 both leave the screen, adding to recents and asking for the next
            // ringtone to play.
            1002 -> {
                onFinishAndBack(true, true)
            }
            1003 -> {
                return
            }
            // Confirm goes straight to prepareSetRingtone. Refusal tracks NOT_PERMISSION and shows
            // the notification-permission toast.
            1006 -> {
                if (event.isOk) {
                    prepareSetRingtone()
                } else {
                    if (isValidRingtone(viewModel.setRingtone)) {
                        eventTrackingManager.trackSetting(viewModel.setRingtone.toTrackingRing(), SettingStateType.NOT_PERMISSION)
                    }
                    Toast.makeText(
                        requireActivity().applicationContext,
                        R.string.notification_no_permission,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            1008 -> {
                onFinishAndBack(true, true)
            }
            // A report is sent only when the text is non-empty, with an empty email and type
            // "report", using the request body from remote config. The thank-you dialog appears on
            // any confirm, even with empty text.
            1011 -> {
                if (event.isOk) {
                    val content = event.content
                    if (!content.isNullOrEmpty()) {
                        val appId = AppSession.getInstance().getAppId()

                        Logger.d(">>>>>>>>>>>>>>>>>>REPORT: ${event.content}")

                        val fcmToken = AppPreferences.getInstance().getFcmToken()
                        val report = Feedback().setAppId(appId)
                            .setCountry(RemoteConfig.getInstance().getCountryCode())
                            .setMobileId(MainApplication.getInstance().MOBILE_ID)
                            .setFCMToken(fcmToken)
                            .setContent(content)
                            .setEmail("")
                            .setType("report")
                        val bodyStr = RemoteConfig.getInstance().getReportConfig().getBody()
                        viewModel.sendFeedbackToServer(bodyStr, report)
                    }

                    FeedbackThankyouDialog.newInstance()
                        .show(childFragmentManager, null)
                }
            }
            // Marks the popup as REQUIRE and records the answer. On accept, caching starts at
            // once, and an ad follows only after a download click: a loading dialog when the ad
            // still needs loading, otherwise the rewarded ad. If that ad cannot show, the download
            // runs directly. On refusal, the user either goes to VIP, which requires the host
            // activity to be DetailActivity, or sees the invite dialog with the popup set to
            // EXPLAIN.
            1009 -> {
                val ads = AdsManager
                ads.getOrCreateRewardedAdManager().getTrackingReward().inPopup = PopUpReward.REQUIRE
                ads.getOrCreateRewardedAdManager().getTrackingReward().approve =
                    if (event.isOk)
                        StatusType.OK
                    else
                        StatusType.NOK

                if (event.isOk) {
                    downloadFileCache()
                    if (isClickDownload) {
                        isClickDownload = false
                        if (event.isNeedLoadAd) {
                            processShowDialogLoadingReward()
                        } else {
                            if (!ads.showAdsRewared(requireActivity() as AppCompatActivity, ringtonePlayer)) {
                                processDownloadRingtone()
                            }

                        }
                    }
                } else {
                    if (event.isGoVip) {
                        (activity as DetailActivity).goVip(
                            FromIAP.DIALOG_REWARD.value,
                            mSettingRingtone?.id
                        )
                    } else {
                        ads.getOrCreateRewardedAdManager().getTrackingReward().inPopup = PopUpReward.EXPLAIN
                        DialogInviteRewarded.newInstance(
                            event.isNeedLoadAd
                        )
                            .show(childFragmentManager, null)
                    }
                }
            }
            // Same accept path as 1009, but without the download-click check and without setting
            // the popup. Refusal tracks REWARDED_DECLINE and sets the popup to EXPLAIN.
            1019 -> {
                val ads = AdsManager
                ads.getOrCreateRewardedAdManager().getTrackingReward().approve =
                    if (event.isOk)
                        StatusType.OK
                    else
                        StatusType.NOK
                if (event.isOk) {
                    downloadFileCache()
                    if (event.isNeedLoadAd) {
                        processShowDialogLoadingReward()
                    } else {
                        if (!ads.showAdsRewared(requireActivity() as AppCompatActivity, ringtonePlayer)) {
                            processDownloadRingtone()
                        }
                    }
                } else {
                    if (isValidRingtone(viewModel.setRingtone)) {
                        eventTrackingManager.trackDownload(
                            viewModel.setRingtone.toTrackingRing(),
                            DownloadStateType.REWARDED_DECLINE
                        )
                    }
                    ads.getOrCreateRewardedAdManager().getTrackingReward().inPopup = PopUpReward.EXPLAIN
                }
            }
        }

    }

    /**
     * Confirming opens the premium screen after 500 ms. Declining stores declinedIap and tracks a
     * NOK purchase that records whether a sale was running.
     */
    @Subscribe
    fun onConfirmByVipEvent(event: ConfirmBuyVipEvent) {
        if (event.isConfirmed) {
            viewModel.viewModelScope.launch {
                delay(500)
                showIapPremium()
            }
        } else {
            requireContext().apply {
                BillingPreferences.getInstance(this).declinedIap = true
            }
            val trackingIAP = TrackingIAP().apply {
                fromUi = FromIAP.PREMIUM
                packType = PackType.NONE
                buyStatus = StatusType.NOK
                registerStatus = StatusType.NOK

                SaleManager.getInstance(requireContext()).apply {
                    saleOff = when (isSaleOff()) {
                        true -> StatusType.OK
                        else -> StatusType.NOK
                    }
                }

            }
            MainApplication.getInstance().eventTrackingManager.trackIap(
                trackingIAP,
                mSettingRingtone?.id?.toIntOrNull(),
                AppSession.getInstance().getCurrentScreen().value
            )
        }

    }


    /**
     * A loaded-flag event is handled as an earned reward; events whose flag is false are ignored.
     */
    @Subscribe
    fun onAdLoadingEvent(event: AdLoadingEvent) {
        if (!event.isLoaded) return

        viewModel.viewModelScope.launch {
            setUserEarnedReward()
        }
    }

    /**
     * -1 means no action is pending. Later checks such as mType >= 0 in event 1001 depend on this.
     */
    private fun resetCurrentSettingRing() {
        mType = -1
    }

    /**
     * Hiển thị dialog download/Watch Ads
     */
    private fun callDownloadRingtoneOrWatchAds() {
        if (isDontShowRewardRingtone()) {
            downloadFileCache()
            processDownloadRingtone()
        } else {
            val ads = AdsManager
            ads.getOrCreateRewardedAdManager().getTrackingReward().inPopup = PopUpReward.REQUIRE
            if (ads.getOrCreateRewardedAdManager().isAdLoaded) {
                ads.setRealtimeRewardPending(false)
                DialogConfirmWatchAds.newInstance()
                    .show(childFragmentManager, null)
            } else if (RewardedInterstitialManager.isAdLoaded) {
                ads.setRealtimeRewardPending(false)
                showDialogIntroRewardInterstitial()
            } else if (RewardedRealtimeManager.isAdLoaded) {
                ads.setRealtimeRewardPending(false)
                DialogConfirmWatchAds.newInstance()
                    .show(childFragmentManager, null)
            } else {
                DialogConfirmWatchAds.newInstance(true)
                    .show(childFragmentManager, null)
            }
        }
    }

    /**
     * True for VIP users, after a reward ad load failure, when the reward feature is off, or when
     * this ringtone was already rewarded once.
     */
    private fun isDontShowRewardRingtone(): Boolean {
        val prefs = AppPreferences.getInstance()
        val listDownloadedRingChecked = prefs.getRewardedRingIds()
        val isRewardRingtoneEnabled = prefs.isRewardRingtoneEnabled()
        return IapManager.getInstance().isVip() || isRewardedFailed || !isRewardRingtoneEnabled || listDownloadedRingChecked.contains(viewModel.setRingtone.id)
    }

    /**
     * Sự kiện reward ads xong
     */
    override fun onUserEarnedReward(item: RewardItem?) {
        setUserEarnedReward()
    }

    /**
     * @see processSetEarnedRewardContentVip,
     * @see processSetEarnedReward
     */
    private fun setUserEarnedReward() {
        if (mSettingRingtone?.ringtoneVip == StatusType.OK.value) {
            AdsManager
                .apply {
                    setRewardViewCount(getRewardViewCount() + 1)
                    if (isRewardTargetReached()) processSetEarnedRewardContentVip()
                    else showDialogWatchRewardContentVip()
                }
        } else {
            processSetEarnedReward()
        }
    }

    /**
     *  Đạt đủ điều kiện reward download ringtone
     */
    private fun processSetEarnedReward() {
        processDownloadRingtone()

        AppPreferences.getInstance().apply {
            setRewardCount(0)
            val rewardedRingIds = getRewardedRingIds() as MutableSet<String>
            rewardedRingIds.add(mSettingRingtone!!.id)
            setRewardedRingIds(rewardedRingIds)
        }
    }

    /**
     *  Đạt đủ điều kiện reward download ringtone VipContent.
     */
    fun processSetEarnedRewardContentVip() {
        processSetEarnedReward()
        // Xoá đếm view để count đến target nữa
        AdsManager
            .apply {
                setRewardViewCount(0)
                getOrCreateRewardedAdManager().setRewardResult(false)
                getOrCreateRewardedAdManager().logInviteRewardVip()
            }
    }

    /**
     * Checked in order: VIP users download free; a free download credit is spent next, so a count
     * of 2 becomes 1 and no ad shows. VIP-content ringtones then get the invite dialog, the
     * premium screen or the VIP invite. Ordinary ringtones go through the reward-ad choice.
     */
    fun processWatchAds() {
        if (IapManager.getInstance().isVip()) {
            downloadFileCache()
            processDownloadRingtone()
            return
        }

        with(AppPreferences.getInstance()) {
            if (getFreeDownloadCount() > 0) {
                setFreeDownloadCount(getFreeDownloadCount() - 1)
                downloadFileCache()
                processDownloadRingtone()
                return
            }

            if (mSettingRingtone?.ringtoneVip == StatusType.OK.value) {
                if (isRewardContentVipEnabled() && isInviteRewardVipEnabled()) {
                    val ads = AdsManager
                    ads.getOrCreateRewardedAdManager().getTrackingReward().inPopup = PopUpReward.DOWNLOAD_VIP
                    ads.getOrCreateRewardedAdManager().getTrackingInviteRewardVip().inPopup = PopUpInviteReward.DOWNLOAD_VIP
                    // If the rewarded ad cannot show, the attempt still counts as a view and the
                    // watch-again dialog opens.
                    val onWatch: () -> Unit = {
                        downloadFileCache()
                        ads.getOrCreateRewardedAdManager().getTrackingReward().approve = StatusType.OK
                        ads.getOrCreateRewardedAdManager().getTrackingInviteRewardVip().run {
                            gotoPremium = StatusType.NOK
                            purchaseVip = StatusType.NOK
                            watchRw = StatusType.OK
                            continueRw = StatusType.NOK
                        }
                        if (!ads.showAdsRewared(requireActivity() as AppCompatActivity, ringtonePlayer)) {
                            ads.setRewardViewCount(ads.getRewardViewCount() + 1)
                            showDialogWatchRewardContentVip()
                        }
                    }
                    // Choosing VIP opens the reward-VIP purchase screen and logs the invite with
                    // purchaseVip OK.
                    val onVip: () -> Unit = {
                        showIapRwContentVip()
                        ads.getOrCreateRewardedAdManager().getTrackingInviteRewardVip().run {
                            gotoPremium = StatusType.NOK
                            purchaseVip = StatusType.OK
                            continueRw = StatusType.NOK
                            watchRw = StatusType.NOK
                        }
                        ads.getOrCreateRewardedAdManager().logInviteRewardVip()
                    }
                    val onCancel: () -> Unit = {
                    }
                    DialogInviteRewardContentVip.newInstance(ads.getRewardViewCount(), onWatch, onVip, ResetTrackingAction)
                        .show(childFragmentManager, null)

                } else {
                    // With direct purchase enabled, the premium screen opens after 500 ms instead
                    // of the VIP invite dialog.
                    if (AppSession.getInstance().isDirectIapEnabled()) {
                        lifecycleScope.launch {
                            delay(500)
                            showIapPremium()
                        }
                    } else {
                        DialogInviteByVip.create()
                            .show(childFragmentManager, null)
                    }
                }

            } else {
                callDownloadRingtoneOrWatchAds()
            }
        }
    }

    /**
     * After 500 ms, logs a NOK attempt and marks a realtime reward pending so onResume logs it
     * once. The loading dialog redraws the download button when it closes. The ad load receives an
     * action for checking and one for showing and then downloading.
     */
    private fun processShowDialogLoadingReward() {
        viewModel.viewModelScope.launch {
            delay(500)
            val ads = AdsManager
            ads.getOrCreateRewardedAdManager().getTrackingReward().status = StatusType.NOK
            ads.getOrCreateRewardedAdManager().logTracking(
                status = StatusType.NOK,
                isInter = StatusType.NOK
            )
            ads.setRealtimeRewardPending(true)

            AdsLoadingDialog.show(childFragmentManager) {
                downloadUI(viewModel.setRingtone)
            }
            ads.getOrCreateRewardedAdManager().loadAd(CheckAdsDownloadAction(this@DetailFragment), ShowAdsThenDownloadAction(this@DetailFragment))
        }
    }


    /**
     * Each control forwards to its icon view. The download label sets the download flags whether
     * or not the icon's click succeeded, while the icon itself acts only when performClick returns
     * true.
     */
    private fun setOnClick() {
        binding.layoutIconSetting.safeClick {
            binding.layoutIconSetting.performClick()
            animateClick(binding.layoutIconSetting)
            showHideDefault()

        }

        binding.textFavorite.safeClick {
            if (binding.layoutIconFavorite.performClick()) {
                animateClick(binding.layoutIconFavorite)
            }
        }

        binding.textDownload.safeClick {
            if (binding.layoutIconDownload.performClick()) {
                AppSession.getInstance().setWatchingAd(false)
            }
            ringtonePlayer.setBlockAutoPlay(true)
            isClickDownload = true
            animateClick(binding.layoutIconDownload)
        }

        // Blocks auto play so the page does not restart audio during the download flow.
        binding.layoutIconDownload.safeClick {
            if (binding.layoutIconDownload.performClick()) {
                AppSession.getInstance().setWatchingAd(false)
                ringtonePlayer.setBlockAutoPlay(true)
                isClickDownload = true
                onSettingRingClick(4)
                animateClick(binding.layoutIconDownload)
            }
        }

        // Pauses playback and opens the purchase screen, using the free-trial source for trial
        // users and the back-detail source otherwise.
        binding.layoutDetailVip.safeClick {
            if (ringtonePlayer.isPlaying()) {
                ringtonePlayer.pause()
            }

            IapManager.getInstance().apply {
                val tracking = when (isUserTrial()) {
                    true -> FromIAP.DETAIL_BANNER_FREE_TRIAL.value
                    else -> FromIAP.BACK_DETAIL.value
                }
                activity?.let {
                    showIapScreen(
                        activity = it,
                        isTrialState = true,
                        gotoVip = false,
                        from = tracking,
                        isClickIap = false,
                        isHideBanner = true,
                        byPassEasy = mSettingRingtone?.id
                    )
                }
            }
        }

        binding.iconBack.safeClick {
            onBackPressed()
        }
    }


    /**
     * Flag 4 redraws the download state and flag 5 the favorite state. Both write the updated
     * ringtone back into listAllRings at the current page when one is selected. Other flags are
     * ignored.
     */
    override fun callbackUpdateRingtone(updRing: Ringtone, flagUpd: Int) {
        when (flagUpd) {
            4 -> {
                downloadUI(updRing)
                if (mCurrentIndex != -1) {
                    listAllRings[mCurrentIndex] = updRing
                }
            }
            5 -> {
                Toast.makeText(
                    requireContext(),
                    if (updRing.isFavorite == true)
                        R.string.favorite else R.string.unfavorite,
                    Toast.LENGTH_SHORT
                ).show()

                // Only favoriting, not unfavoriting, marks favorites changed and schedules the
                // follow-up notification.
                if (updRing.isFavorite == true) {
                    AppSession.getInstance().setFavoriteChanged(true)
                    NotificationScheduler.scheduleNotify4dAfterFavoriteRingtone(requireContext(), SplashActivity::class.java)
                }

                favoriteUI(updRing)
                if (mCurrentIndex != -1) {
                    listAllRings[mCurrentIndex] = updRing
                }
            }
            else -> return
        }
    }

    /**
     * A ringtone that is not downloaded only gets the hint toast. A downloaded one pauses playback
     * and countdown, then opens the setting sheet.
     */
    override fun showHideDefault() {
        viewModel.viewModelScope.launch {
            val isDownloaded = viewModel.ringtoneDao.isDownloaded(viewModel.setRingtone.id)
            if (!isDownloaded) {
                Toast.makeText(requireContext(), getString(R.string.slide_up_to_see_more_ringtone_alot), Toast.LENGTH_LONG).show()
            } else {
                if (ringtonePlayer.isPlaying()) {
                    ringtonePlayer.pause()
                }
                ringtonePlayer.pauseCountdown()

                BottomRingtoneSettingDialog.create(RingtoneSettingDialogListener(this@DetailFragment))
                    .show(childFragmentManager, "SettingRingtone")
            }
        }
    }


    /**
     * Uses its own TrackingReward, seeded with the ad unit and the shared popup value, so this
     * dialog's log is separate. If the interstitial cannot show, the download runs directly.
     * Either way an approved NOK attempt is logged.
     */
    private fun showDialogIntroRewardInterstitial() {
        val dialog = DialogConfirmRewardInterstitial.create()
        val trackingRw = TrackingReward()
        with(AdsManager) {
            trackingRw.adUnit = getRewardedAdUnit()
            trackingRw.inPopup = getOrCreateRewardedAdManager().getTrackingReward().inPopup
            trackingRw.status = StatusType.NOK
        }

        dialog.onShowAd = {
            downloadFileCache()
            if (!RewardedInterstitialManager.showInterstitial(requireActivity(), ringtonePlayer)) {
                processDownloadRingtone()
            }
            trackingRw.apply {
                approve = StatusType.OK
            }
            AdsManager.getOrCreateRewardedAdManager().logTracking(trackingRw, status = StatusType.NOK, isInter = StatusType.NOK)
        }
        dialog.onSkipAd = RewardNokAction(trackingRw)
        dialog.show(childFragmentManager, "DialogConfirmRewardInterstitial")
    }

    /**
     * @see processWatchAds
     */
    private fun downloadFileCache() {
        PermissionHelper.apply {
            if (!hasStoragePermission(requireContext())) {
                requestPermissions(
                    getDownloadPermissions(),
                    111
                )
            } else {
                mSettingRingtone ?: return@apply
                viewModel.downloadCache(mSettingRingtone!!)
            }
        }
    }

    /**
     * Every tracking call is gated on this: the ringtone must exist and have a non-empty id.
     */
    fun isValidRingtone(ring: Ringtone?): Boolean {
        return ring != null && ring.id.isNotEmpty()
    }

    /**
     * Opens the purchase screen with the premium source and the ringtone id, and does nothing once
     * the fragment is detached from its activity.
     */
    private fun showIapPremium() {
        activity?.also {
            IapManager
                .getInstance()
                .showIapScreen(
                    activity = it,
                    isTrialState = true,
                    gotoVip = false,
                    from = FromIAP.PREMIUM.value,
                    isClickIap = true,
                    byPassEasy = mSettingRingtone?.id
                )
        }
    }


    /**
     * Trial users see the free-trial image, the VIP-account text and the next icon instead of the
     * VIP button. Everyone else sees the opposite.
     */
    private fun setupViewBannerNoAds() {
        val isUserTrial = IapManager.getInstance().isUserTrial()
        val imageNoAds: Int = when (isUserTrial) {
            true -> R.drawable.bg_free_trial_iap_banner
            else -> R.drawable.bg_iap_banner
        }

        val txtNoAds: String = getString(
            when (isUserTrial) {
                true -> R.string.go_to_your_vip_account
                else -> R.string.tv_do_you_like_ads
            }
        )

        binding.imageNoAds.setImageResource(imageNoAds)
        binding.tvDetailVip.text = txtNoAds
        binding.buttonVipDetail.visibility = when (isUserTrial) {
            true -> View.GONE
            else -> View.VISIBLE
        }
        binding.iconNextNoAds.visibility = when (isUserTrial) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }


    /**
     * The VIP banner follows the VIP status for the life of the view and is hidden for VIP users.
     */
    private fun setupObserver() {
        IapManager.getInstance()
            .getVipStatus()
            .observe(viewLifecycleOwner) { isVip ->
                binding.layoutDetailVip.apply {
                    when (isVip) {
                        false -> visible()
                        true -> gone()
                    }
                }

            }
    }

    /**
     * Hidden content types are dropped, and index counts only kept items, so mStartIndex matches
     * pager positions. For example, with [A hidden, B, C selected], the list becomes [B, C] and
     * mStartIndex becomes 1.
     */
    private fun processListRingtone() {
        listAllRings.clear()
        var index = 0

        AppSession.getInstance().getRingtoneList().forEach { ringtone ->
            if (!AppConfig.getHiddenContentTypes().contains(ringtone.contentTypeId)) {
                listAllRings.add(ringtone)
                if (ringtone.id == AppSession.getInstance().getSelectedRingtone().id) {
                    mStartIndex = index
                }
                index++
            }
        }
    }

    /**
     * After 500 ms, shows the current view count with an action to show another reward ad and one
     * to reset.
     */
    fun showDialogWatchRewardContentVip() {
        viewModel.viewModelScope.launch {
            delay(500)
            DialogWatchRewardContentVip.newInstance(
                AdsManager.getRewardViewCount(),
                ShowRewardAdAction(this@DetailFragment),
                ResetRewardAction()
            )
                .show(childFragmentManager, null)
        }
    }


    /**
     * Uses the fragment's scope rather than the view's, then opens the non-trial purchase screen
     * from the reward-VIP source.
     */
    private fun showIapRwContentVip() {
        lifecycleScope.launch {
            delay(500)
            activity?.also {
                IapManager
                    .getInstance()
                    .showIapScreen(
                        activity = it,
                        isTrialState = false,
                        gotoVip = false,
                        from = FromIAP.DIALOG_RW_VIP.value,
                        isClickIap = false,
                        isHideBanner = true,
                        byPassEasy = mSettingRingtone?.id
                    )
            }
        }
    }

    /**
     * Runs on viewModelScope, which uses the main thread, so binding can be touched. The VIP icon
     * updates at once. After the database check, a ringtone that is not downloaded shows the
     * download button, and a downloaded one shows the set button.
     */
    fun downloadUI(ringtone: Ringtone) {
        viewModel.viewModelScope.launch {
            showOrHideIconVip(ringtone)
            val isDownload = viewModel.ringtoneDao.isDownloaded(ringtone.id)
            if (!isDownload) {
                binding.iconDownload.setImageResource(R.drawable.ic_download_detail)
                binding.let {
                    it.iconDownload.visibility = View.VISIBLE
                    it.layoutIconSetting.visibility = View.GONE
                    it.layoutIconDownload.visibility = View.VISIBLE
                    it.textDownload.text = getString(R.string.download_ringtone)
                }
            } else {
                binding.let {
                    it.iconDownload.visibility = View.GONE
                    it.layoutIconSetting.visibility = View.VISIBLE
                    it.layoutIconDownload.visibility = View.GONE
                    it.textDownload.text = getString(R.string.set_ringtone)
                }
            }
        }

    }

    /**
     * The favorite check runs on the IO dispatcher, and only the icon change switches to Main.
     */
    fun favoriteUI(ringtone: Ringtone) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            if (viewModel.ringtoneDao.isFavorite(ringtone.id)) {
                withContext(Dispatchers.Main) {
                    binding.iconFavorite.setImageResource(R.drawable.ic_favorite_detail)
                }
            } else {
                withContext(Dispatchers.Main) {
                    binding.iconFavorite.setImageResource(R.drawable.ic_unfavorite_detail)
                }
            }
        }


    }

    /**
     * Later download attempts skip the ad until a load succeeds or another page is selected. The
     * button is redrawn for the current ringtone.
     */
    fun onRewardedAdLoadFailed() {
        isRewardedFailed = true
        mSettingRingtone?.let {
            downloadUI(it)
        }
    }

    /**
     * Only download attempts track REWARDED_SHOW_FAIL.
     */
    override fun onRewardedAdLoadSuccessShowFail() {
        if (mType == 4) {
            if (isValidRingtone(viewModel.setRingtone)) {
                eventTrackingManager.trackDownload(
                    viewModel.setRingtone.toTrackingRing(),
                    DownloadStateType.REWARDED_SHOW_FAIL
                )
            }
        }
    }

    override fun onRewardedAdLoaded() {
        isRewardedFailed = false
    }

    /**
     * Reserves 36 dp of end padding for the VIP icon so the name stays clear of it, and removes
     * the padding when the icon is hidden.
     */
    private fun showOrHideIconVip(ringtone: Ringtone) {
        val isIconVip = ringtone.ringtoneVip == StatusType.OK.value
        binding.iconVip.visibility = when (isIconVip) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        val paddingEnd = when (isIconVip) {
            true -> AppUtils2.dpToPx(36)
            else -> 0
        }

        binding.txtNameRingtone.setPadding(0, 0, paddingEnd, 0)
    }

    /**
     * The pager is hidden first. The pop waits until the fragment is resumed plus 300 ms, and
     * onDone runs only after the pop is requested.
     */
    fun onBackDetail(onDone: (() -> Unit)? = null) {
        try {
            binding.viewpager.visibility = View.INVISIBLE
            lifecycleScope.launchWhenResumed {
                delay(300)
                parentFragmentManager.popBackStack()
                onDone?.invoke()
            }
        } catch (e: IllegalStateException) {
            Logger.e("onBackDetail: ${e.printStackTrace()}")
        } catch (e: Exception) {
            Logger.e("onBackDetail: ${e.printStackTrace()}")
        }
    }

    /**
     * Moves smoothly to the page after the event's position.
     */
    @Subscribe
    fun onNextRingtone(event: NextRingtoneEvent) {
        binding.viewpager.setCurrentItem(event.position + 1, true)
    }


    /**
     * Pauses playback before the report dialog opens.
     */
    override fun onClickReport() {
        if (ringtonePlayer.isPlaying()) {
            ringtonePlayer.pause()
        }

        DialogFeedbackReport.newInstance()
            .show(childFragmentManager, null)
    }

    fun showWaiting() {
        dialogWaitting?.show(childFragmentManager, null)
    }

    /**
     * Dropping the reference makes the next prepareSetRingtone create a fresh dialog.
     */
    fun hideWaiting() {
        dialogWaitting?.hide()
        dialogWaitting = null
    }

    /**
     * A NOK status removes this fragment from the bus, so no later bus event reaches it. Any other
     * status moves to the event's ringtone, found by equals in listAllRings, and does nothing if
     * it is absent.
     */
    @Subscribe
    fun onPlayBackStatusChange(event: PlayBackStatusEvent) {
        when {
            event.status == StatusType.NOK -> EventBus.getDefault().unregister(this)
            else -> {
                val item = listAllRings.indexOf(event.ringtone)
                if (item < 0) return
                Logger.d("CustomSwipeRingtoneAdapter", "Play item index = $item")
                binding.viewpager.setCurrentItem(item, true)
            }
        }

    }


    /**
     * Pauses playback before handing off to the share flow.
     */
    override fun onClickShareApp() {
        if (ringtonePlayer.isPlaying()) {
            ringtonePlayer.pause()
        }

        AppUtils2.shareApp(requireActivity())
    }
}
