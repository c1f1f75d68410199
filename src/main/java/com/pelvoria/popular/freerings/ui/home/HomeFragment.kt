/*
 * Runs the home screen's ringtone list: a RecyclerView fed by HomeViewModel LiveData, shared
 * SessionManager and AppSettings singletons, and EventBus events. onCreate registers for EventBus
 * and onDestroy unregisters, so the subscriber methods can fire at any point in between.
 * onViewCreated builds the adapter and starts ViewCreatedCoroutine. setUpView wires the observers:
 * loadingState starts homepage loading, ringtonesLiveData goes to setData, the retry list goes to
 * RingtoneRetryLoader, and loadDoneLiveData removes the loading row. onDestroy resets the shared
 * session state so a later instance starts from empty lists and a false loading flag.
 */
package com.pelvoria.popular.freerings.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing2.BillingManager
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.CustomLinearLayoutManager
import com.pelvoria.popular.freerings.common.extension.isNullOrBlank
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.ObjectHomePage
import com.pelvoria.popular.freerings.databinding.FragmentHomeBinding
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter
import com.pelvoria.popular.freerings.common.base.BaseFragment
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.tp.tracking.event.ConversionEvent
import com.tp.tracking.event.HomepageDisplay
import com.tp.tracking.event.RetryHomepageType
import com.tp.tracking.event.ScreenName
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType
import dagger.hilt.android.AndroidEntryPoint
import app.state.CountToggle
import app.state.ListChangedEvent
import app.state.PermissionRequestEvent
import app.state.RingPosition
import app.state.TaggedRingtone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session.SessionManager
import app.settings.AppSettings
import app.tracking.FirebaseEventTracker

@Suppress("DEPRECATION")
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding, HomeViewModel>() {

    companion object {
        /**
         * Used both as the player's screen name and as the adapter's screenAdapter value.
         */
        const val TAG: String = "HomeFragment"
    }

    /**
     * lateinit, so reading it before Hilt has injected it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var eventTrackingManager: FirebaseEventTracker
    /**
     * Highest maxPageOnline value already handed out by isMaxPageSizeOnline, starting at 0 for
     * each fragment instance.
     */
    var currentPage: Int = 0

    /**
     * Bound to the main looper, so the ad runnable always runs on the UI thread; the scroll
     * listener cancels and re-posts through this same handler.
     */
    val scrollHandler = Handler(Looper.getMainLooper())
    /**
     * Does nothing when the fragment is detached, because activity is then null.
     */
    val loadPendingAdRunnable = Runnable {
        activity?.let {
            RingtoneAdapter.loadPendingNativeAd(it, viewModel.viewModelScope)
        }
    }

    override val layoutId: Int = R.layout.fragment_home

    /**
     * Computed once without locking and shared by the store, extras and factory providers, so all
     * three resolve against the same owner.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE, OwnerProvider(ParentFragmentProvider(this)))
    public override val viewModel: HomeViewModel by createViewModelLazy(
        HomeViewModel::class, StoreProvider(ownerLazy), ExtrasProvider(null, ownerLazy), DefaultFactoryProvider(this, ownerLazy)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; registering twice for the same instance would
        // make EventBus throw.
        EventBus.getDefault().register(this)
    }

    /**
     * Counts app reopens in AppSettings while the stored value is in 0..6, so counting stops at 7.
     * Example: a stored 1 sends the first reopen event and saves 2; a stored 7 or a negative value
     * changes nothing.
     */
    fun countReopenApp() {
        val appSettings = AppSettings.getInstance()
        val numRecord = appSettings.countReopenApp

        if (numRecord in 0..6) {
            val eventName = when (numRecord) {
                1 -> "ev2_g9_reopen_1"
                2 -> "ev2_g9_reopen_2"
                else -> ""
            }

            // Saved before the early return, so counts 0 and 3..6 still advance even though they
            // send no event.
            appSettings.countReopenApp = numRecord + 1

            // An empty name means this count has no event.
            if (eventName.isNullOrBlank()) {
                return
            }

            val event = ConversionEvent.builder().build()
            eventTrackingManager.sendEvent(eventName, event)
        }
    }

    /**
     * Returns true once for each new maxPageOnline value and records that value as taken. Example:
     * currentPage 0 and max 2 sets currentPage to 2 and returns true; later calls return false
     * until max rises to 3.
     */
    fun isMaxPageSizeOnline(): Boolean {
        if (currentPage < AppSettings.getInstance().maxPageOnline) {
            currentPage = AppSettings.getInstance().maxPageOnline
            return true
        }
        return false
    }

    /**
     * Logs the open-app event the first time in a session; after that it logs again only while
     * needRecordReopen is set. In both cases the status is OK when isDataLoadSuccess is true,
     * otherwise NOK.
     */
    private fun recordOpenApp() {
        val sessionManager = SessionManager.getInstance()
        if (!sessionManager.isOpenAppRecorded) {
            sessionManager.isOpenAppRecorded = true
            eventTrackingManager.logOpenApp(
                AppSettings.getInstance().openAppSource,
                if (sessionManager.isDataLoadSuccess) StatusType.OK else StatusType.NOK,
                sessionManager.openAppLoadTime,
            )
        } else if (sessionManager.isOpenAppRecorded && sessionManager.needRecordReopen) {
            // The flag is cleared before logging, so each reopen request is reported once.
            sessionManager.needRecordReopen = false
            eventTrackingManager.logOpenApp(
                AppSettings.getInstance().openAppSource,
                if (sessionManager.isDataLoadSuccess) StatusType.OK else StatusType.NOK,
                sessionManager.openAppLoadTime,
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val sessionManager = SessionManager.getInstance()
        // Posting false means a newly created fragment's loadingState observer waits for a fresh
        // true instead of reacting to the stale one.
        sessionManager.loadingState.postValue(false)
        sessionManager.homePage = ObjectHomePage()
        viewModel.ringtoneRetryLiveData.postValue(emptyList())
        // The list observers return early on empty lists, so these resets do not reach setData.
        viewModel.ringtonesLiveData.postValue(emptyList())

        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onRefreshItemEvent(taggedRingtone: TaggedRingtone) {

        val ringtone = taggedRingtone.ringtone ?: return

        if (ringtone != null) {
            val adapter = binding.adapter
            adapter?.notifyPos(ringtone)
        }
    }

    override fun onResume() {
        super.onResume()

        // The shared player is told it is now on the home screen each time the fragment resumes.
        ringtonePlayer.setScreenName(TAG)
        val sessionManager = SessionManager.getInstance()
        sessionManager.isSearching = true
        sessionManager.isCacheLoaded = true
        // Favorites are refreshed whenever the network state is posted as true while the view is
        // alive.
        sessionManager.networkAvailable.observe(viewLifecycleOwner) {
            if (it == true) {
                updateFavoritesData()
            }
        }

        eventTrackingManager.recordScreen("MainActivity", "Home")
    }

    /**
     * Uses the cached recentRingtones when there are any; otherwise it reads favorite status on
     * the IO dispatcher and applies it on Main. Launching in viewModelScope ties the job to the
     * view model rather than the view.
     */
    private fun updateFavoritesData(): Job {
        return viewModel.viewModelScope.launch {
            val sessionManager = SessionManager.getInstance()
            if (sessionManager.recentRingtones.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    UpdateAdapterFavorites(this@HomeFragment)()
                }
            } else {
                // Favorites are not cached yet, read them from the database first
                val deferred = async(Dispatchers.IO) {
                    FetchFavoriteStatus(this@HomeFragment)()
                }
                // Suspends without blocking the main thread until the IO read finishes.
                val result = deferred.await()
                withContext(Dispatchers.Main) {
                    UpdateAdapterFavoritesList(this@HomeFragment, result)()
                }
            }
        }
    }

    /**
     * After 4 seconds, logs the home screen view and the open-app event. The homepage display is
     * reported only when both data types are set, and is skipped for a first try (retry OK) that
     * showed non-default content. So retries, or a default display, are what get logged.
     */
    fun logEventHomePage() {
        viewModel.viewModelScope.launch {
            delay(4000L)
            eventTrackingManager.logScreenView(ScreenName.HOME)
            recordOpenApp()
            val sessionManager = SessionManager.getInstance()
            if (sessionManager.homePage.firstTypeData != null && sessionManager.homePage.getSecondTypeData() != null) {
                // A successful first load with real content is not reported
                if (sessionManager.homePage.retry == RetryHomepageType.OK &&
                    sessionManager.homePage.getSecondTypeData() != HomepageDisplay.DEFAULT
                ) {
                    return@launch
                }
                eventTrackingManager.logHomepageDisplay(
                    sessionManager.homePage.firstTypeData,
                    sessionManager.homePage.getSecondTypeData(),
                    sessionManager.homePage.retry,
                )
                Logger.log(
                    "logEventFulMin ${sessionManager.homePage.firstTypeData} ----\n " +
                        "${sessionManager.homePage.getSecondTypeData()} \n retry ${sessionManager.homePage.retry}",
                )
            }
        }
    }

    /**
     * The async block is awaited at once, so it behaves like a direct call. When no permission
     * prompt was shown and VIP was not already shown on open, the activity opens the VIP screen.
     * The open-time bookkeeping runs 20 seconds later, and is lost if lifecycleScope is cancelled
     * first.
     */
    fun processShowPermissionNotify() {
        lifecycleScope.launch {
            val isPermissionShown = async {
                PermissionNotifyCheck(this@HomeFragment)()
            }.await()
            if (!isPermissionShown && !SessionManager.getInstance().isVipShownOnOpen) {
                (activity as? MainActivity)?.goVipByAgeGroupOpenHome()
            }
            delay(20000L)
            checkFirstOpenTime()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log("HomeFragment onViewCreated")
        binding.lifecycleOwner = this
        // A new adapter is built for each view; it shares the view model's scope, DAO and list
        // collections.
        binding.adapter = RingtoneAdapter(
            coroutineScopeViewModel = viewModel.viewModelScope,
            context = requireActivity() as AppCompatActivity,
            false,
            ringtoneDao = viewModel.ringtoneDao,
            ringtonePlayer = ringtonePlayer,
            screenAdapter = TAG,
            true,
            viewModel.listCategories,
            viewModel.listCollectionTop,
            viewModel.listCollectionLocal,
        )
        binding.vm = viewModel

        lifecycleScope.launch {
            // The block restarts each time the view lifecycle reaches CREATED and is cancelled
            // when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                ViewCreatedCoroutine(this@HomeFragment)()
            }
        }
        SessionManager.getInstance().uiType = UIType.HOME
        // With the animator removed, item updates redraw in place without change animations.
        if (binding.recycleRingtoneHome.itemAnimator != null) {
            binding.recycleRingtoneHome.itemAnimator = null
        }
    }

    @Subscribe
    fun onScrollToTopEvent(event: CountToggle) {
        // Only events with count 0 are handled.
        if (event.count != 0) return

        // Back on the top of the list: let the activity handle the exit dialog
        if (event.enabled && !binding.recycleRingtoneHome.canScrollVertically(-1)) {
            if (requireActivity() is MainActivity) {
                (requireActivity() as MainActivity).processExitDialog()
            }
            return
        }
        // An exception here means a lateinit property was read before it was set; that case is
        // silently ignored.
        try {
            binding.scrollToTop.hide()
            binding.recycleRingtoneHome.smoothScrollToPosition(0)
        } catch (e: UninitializedPropertyAccessException) {
        }
    }

    @Subscribe
    fun onShowDialogInviteRwVip(event: PermissionRequestEvent) {
        // The invite dialog shows only when both the activity's check and the session flag allow
        // it; requireActivity is cast straight to MainActivity.
        if ((requireActivity() as MainActivity).isShowDialogInviteRewardContentVip() &&
            SessionManager.getInstance().canShowInviteVip
        ) {
            Logger.log("=================onShowDialogInviteRwVip")
            (requireActivity() as MainActivity).showDialogInviteRewardContentVip()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setData(ringtones: List<Ringtone>?) {
        if (!ringtones.isNullOrEmpty()) {
            val adapter = binding.recycleRingtoneHome.adapter

            if (adapter != null && adapter is RingtoneAdapter) {
                if (adapter.itemCount <= 0) {
                    binding.recycleRingtoneHome.clearAnimation()
                    binding.recycleRingtoneHome.scheduleLayoutAnimation()

                    adapter.setRingtoneList(ringtones)
                    adapter.notifyDataSetChanged()

                    val sessionManager = SessionManager.getInstance()
                    if (sessionManager.homePage.isFirstShowHomepage()) {
                        sessionManager.homePage.setFirstShowHomepage(false)
                    }

                    binding.recycleRingtoneHome.scrollToPosition(0)

                } else {
                    adapter.updateRingtoneList(ringtones)
                }
            }
            // Posting load-done makes the observer in setUpView remove the loading row.
            viewModel.loadDoneLiveData.postValue(true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataMerge(ringtones: List<Ringtone>?) {
        if (!ringtones.isNullOrEmpty()) {

            val adapter = binding.recycleRingtoneHome.adapter

            if (adapter != null && adapter is RingtoneAdapter) {
                if (adapter.itemCount <= 0) {
                    binding.recycleRingtoneHome.clearAnimation()
                    binding.recycleRingtoneHome.scheduleLayoutAnimation()
                }

                adapter.setRingtoneListMerge(ringtones)
                adapter.notifyDataSetChanged()

                val sessionManager = SessionManager.getInstance()
                if (sessionManager.homePage.isFirstShowHomepage()) {
                    sessionManager.homePage.setFirstShowHomepage(false)
                }

                binding.recycleRingtoneHome.scrollToPosition(0)
            }
            viewModel.loadDoneLiveData.postValue(true)
        }
    }

    /**
     * Returns the merge items whose ids are not among the adapter items before the last visible
     * position. Example: last visible 3 and items a,b,c,d,e give seen ids a,b,c, so merge b,x
     * returns x. Unless the last visible item is the final item, it also calls removeItemVisible
     * with that position. Any exception returns mergeData unchanged; for example, a last visible
     * position of -1 makes subList throw.
     */
    fun processMergeListRingtone(mergeData: List<Ringtone>): List<Ringtone> {

        val processedList = mutableListOf<Ringtone>()

        try {
            val adapter = binding.recycleRingtoneHome.adapter
            if (adapter !is RingtoneAdapter) {
                return processedList
            }

            val currentLastVisibleItem = when (val layoutManager =
                binding.recycleRingtoneHome.layoutManager) {
                is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
                else -> 0
            }

            // Drop the ringtones the user has already seen above the current position
            val visibleIds = (binding.recycleRingtoneHome.adapter as RingtoneAdapter).items
                .subList(0, currentLastVisibleItem)
                .map { it.id }

            val partialNewDataList = mergeData.filter { it.id !in visibleIds }

            processedList.addAll(partialNewDataList)

            // When the last visible row is already the final item, nothing is removed from the
            // adapter.
            if (currentLastVisibleItem >= (adapter.itemCount - 1)) {
                return processedList
            }

            adapter.removeItemVisible(currentLastVisibleItem)


        } catch (e: Exception) {
            Logger.log("Error processMergeListRingtone : ${e.printStackTrace()}")
            return mergeData
        }

        return processedList
    }


    /**
     * firstOpenTime is set only while it is unset (zero or below); lastOpenTime is updated on
     * every call, and isFirstOpen is cleared.
     */
    private fun checkFirstOpenTime() {
        val appSettings = AppSettings.getInstance()
        if (appSettings.firstOpenTime <= 0L) {
            appSettings.firstOpenTime = System.currentTimeMillis()
        }

        appSettings.lastOpenTime = System.currentTimeMillis()
        if (appSettings.isFirstOpen) {
            appSettings.isFirstOpen = false
        }
    }

    @Subscribe
    fun onLoadMoreEvent(loadMoreEvent: ListChangedEvent) {
        // Only sets the observable load-more flag; the ringtones observer sets it back to false
        // when data arrives.
        viewModel.isLoadMore.set(true)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each one stops when the view is destroyed.
     */
    fun setUpView() {
        val vipLiveData = BillingManager.getInstance().vipLiveData
        vipLiveData.observe(viewLifecycleOwner) { isVip ->
            if (isVip == true) {
                // Becoming VIP rebinds every row.
                binding.adapter?.notifyDataSetChanged()
            }
        }

        val sessionManager = SessionManager.getInstance()
        val observeLiveData = sessionManager.loadingState
        observeLiveData.observe(viewLifecycleOwner) { isDataLoaded ->
            if (isDataLoaded == true) {
                // The coroutine scope is passed to HomepageLoader so its work is cancelled with
                // lifecycleScope.
                lifecycleScope.launch {
                    logEventHomePage()
                    HomepageLoader(this@HomeFragment)(this)
                }
            }
        }

        viewModel.ringtonesLiveData.observe(viewLifecycleOwner) { ringtones ->
            Logger.log("ringtonesLiveData size: ${ringtones.size} - show offline: ${sessionManager.isEnabled}")
            if (ringtones.isNullOrEmpty()) {
                return@observe
            }
            // The load-more flag is cleared before the list is applied.
            viewModel.isLoadMore.set(false)
            setData(ringtones)
        }


        viewModel.ringtoneRetryLiveData.observe(viewLifecycleOwner) { ringtones ->
            Logger.log("ringtoneRetryLiveData size: ${ringtones.size} - show offline: ${sessionManager.isEnabled}")
            if (ringtones.isNullOrEmpty()) {
                return@observe
            }
            lifecycleScope.launch {
                // Non-empty retry lists go to RingtoneRetryLoader inside lifecycleScope.
                RingtoneRetryLoader(this@HomeFragment, ringtones)(this)
            }
        }

        sessionManager.getCounter().observe(viewLifecycleOwner) { count ->
            lifecycleScope.launch {
                // Load-done only clears the loading row: the next page is the scroll listener's to
                // report through isMaxPageSizeOnline, which marks it as asked for.
                if (count != null) {
                    viewModel.loadDoneLiveData.postValue(true)
                }
                // HomeDefaultRetry gets the same non-null count, after load-done has been posted.
                if (count != null) HomeDefaultRetry(count, this@HomeFragment)()
            }
        }

        viewModel.loadDoneLiveData.observe(viewLifecycleOwner) {
            // A false value leaves the loading row in place.
            if (it) {
                val adapter = binding.recycleRingtoneHome.adapter
                if (adapter != null && adapter is RingtoneAdapter) {
                    adapter.removeLoadingMore()
                }
            }
        }

        // Must run before the layoutManager read below, which the HomeScrollListener line
        // force-unwraps with !!.
        binding.recycleRingtoneHome.setLayoutManager(CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))
        binding.recycleRingtoneHome.setHasFixedSize(true)

        val layoutManager = binding.recycleRingtoneHome.layoutManager
        binding.recycleRingtoneHome.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Defaults to 0, which hides the button, when the layout manager is not
                    // linear; -1, when no row is fully visible, shows it.
                    val firstCompletelyVisible =
                        (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0

                    if (firstCompletelyVisible != 0) {
                        binding.scrollToTop.show()
                    } else {
                        binding.scrollToTop.hide()
                    }
                }

                // Pending ads are only loaded once the list stops scrolling
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any state change cancels a queued ad load, so it runs only after scrolling
                    // settles at idle, and at most one is ever pending.
                    scrollHandler.removeCallbacks(loadPendingAdRunnable)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollHandler.post(loadPendingAdRunnable)
                    }
                }
            },
        )
        // The next home pages load near the end of the list.
        binding.recycleRingtoneHome.addOnScrollListener(HomeScrollListener(this, layoutManager!!))

        binding.scrollToTop.setOnClickListener {
            binding.recycleRingtoneHome.smoothScrollToPosition(0)

            // The button is hidden by ScrollToTopHider in viewModelScope after the smooth scroll
            // starts.
            viewModel.viewModelScope.launch {
                ScrollToTopHider(this@HomeFragment)()
            }
        }
    }

    @Subscribe
    fun scrollToPositionSelectedEvent(ringPosition: RingPosition) {

        val adapter = binding.recycleRingtoneHome.adapter


        if (adapter != null && adapter is RingtoneAdapter) {
            val position = adapter.getPositionSelected(ringPosition.ringId)
            // Only the adapter that sent the event scrolls
            if (position != -1 && adapter.hashCode() == ringPosition.position) {
                val layoutManager = binding.recycleRingtoneHome.layoutManager
                if (layoutManager != null && layoutManager is LinearLayoutManager) {
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }


}
