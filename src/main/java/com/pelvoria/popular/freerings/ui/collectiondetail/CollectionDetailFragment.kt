/*
 * Shows the ringtones of one collection in a vertical list, opening with a zoom from the tapped
 * tile's screen rectangle. newInstance writes the chosen collection, its start rectangle and a tab
 * flag into companion fields. onViewCreated reads those fields, builds the adapter and scroll
 * listener, observes the view model's list and then asks it to fetch ringtones by hashtag.
 * EventBus events, registered in onCreate and unregistered in onDestroy, refresh favorites, jump
 * to a ringtone or scroll to the top. Lifecycle callbacks flip SessionManager flags in pairs and
 * send tracking events.
 */
package com.pelvoria.popular.freerings.ui.collectiondetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseActivity
import com.pelvoria.popular.freerings.common.extension.CustomLinearLayoutManager
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.Coordinate
import com.pelvoria.popular.freerings.data.model.ObjectCollection
import com.pelvoria.popular.freerings.databinding.FragmentCollectionDetailBinding
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter
import com.pelvoria.popular.freerings.ui.listener.EndlessRecyclerViewScrollListener
import com.pelvoria.popular.freerings.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import app.state.CountToggle
import app.state.PermissionRequestEvent
import app.state.RingPosition
import app.state.RingtoneSelection
import app.state.TaggedRingtone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session.SessionManager
import app.util.AppUtils2

@AndroidEntryPoint
class CollectionDetailFragment :
    Hilt_CollectionDetailFragment<FragmentCollectionDetailBinding, CollectionDetailViewModel>() {

    /**
     * Stays null until the setup coroutine in onViewCreated creates it, which is why updateUi and
     * onDestroy reach it through safe calls.
     */
    var collectionDetailAdapter: RingtoneAdapter? = null
    override val layoutId: Int
        get() = R.layout.fragment_collection_detail
    /**
     * Main-thread handler that delays the pending native ad load, so a scroll that stops briefly
     * and resumes cancels the load before it runs.
     */
    private val scrollHandler = Handler(Looper.getMainLooper())
    /**
     * Returns early when the fragment is no longer attached, since the handler may fire after the
     * fragment has left its activity.
     */
    private val loadPendingAdRunnable = Runnable {
        val activity = activity ?: return@Runnable
        RingtoneAdapter.loadPendingNativeAd(activity, viewModel.viewModelScope)
    }

    override val viewModel: CollectionDetailViewModel by viewModels()
    /**
     * The premium collection hides the title with INVISIBLE rather than GONE, so the title keeps
     * its layout space; the name is read from viewModel.currCollection, which must already be set.
     */
    fun setTextCollectionName() {
        if (collection.id != "enum_premium_ringtone") {
            binding.collectionName.text = viewModel.currCollection.name
            binding.collectionName.visibility = View.VISIBLE
        } else {
            binding.collectionName.text = ""
            binding.collectionName.visibility = View.INVISIBLE
        }
    }

    fun setUpView() {
        // Back is forwarded only when the host is a BaseActivity; other hosts ignore the tap.
        binding.imgBack.setSafeClickListener {
            requireActivity()?.let { if (it is BaseActivity<*, *>) it.onBackPressed() }
        }
        binding.scrollToTop.setOnClickListener {
            binding.rvCollectionRingtone.smoothScrollToPosition(0)
        }
        binding.rvCollectionRingtone.setHasFixedSize(true)
        // The layout manager is assigned in onViewCreated before setUpView runs, so this block
        // runs and the listener is bound to that manager.
        binding.rvCollectionRingtone.layoutManager?.let { layoutManager ->
            binding.rvCollectionRingtone.addOnScrollListener(object :
                EndlessRecyclerViewScrollListener(layoutManager) {
                // Left empty: the whole list comes from a single fetchRingtoneByHashtag call, so
                // no page loading is done here.
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {}

                override fun onLoadOrRemovePendingNative(isLoad: Boolean) {
                    // A load request waits 300 ms, and a later remove request within that window
                    // cancels it.
                    if (isLoad) scrollHandler.postDelayed(loadPendingAdRunnable, 300)
                    else scrollHandler.removeCallbacks(loadPendingAdRunnable)
                }

                override fun onShowOrHideButtonJumTop(show: Boolean) {
                    if (show) {
                        binding.scrollToTop.show()
                        // When no load is in progress, the button hides itself 3000 ms after being
                        // shown; while loading it stays until the listener asks to hide it.
                        if (viewModel.isLoading.get().not()) viewModel.viewModelScope.launch {
                            delay(3000)
                            binding.scrollToTop.hide()
                        }
                    } else binding.scrollToTop.hide()
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only linear and grid managers are handled; any other manager returns without
                    // updating the adapter.
                    val lastVisibleItemPosition = when (val layoutManager =
                        recyclerView.layoutManager) {
                        is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                        is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
                        else -> return
                    }
                    val adapter = binding.rvCollectionRingtone.adapter
                    // The adapter is told the view reaches two rows further than it does, e.g.
                    // last visible item 7 gives lastVisiblePosition 9.
                    if (adapter != null && adapter is RingtoneAdapter) adapter.lastVisiblePosition =
                        lastVisibleItemPosition + 2
                }
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateUi(data: List<Ringtone>?) {
        // A null or empty result ends paging by removing the loading-more row; nothing else
        // changes.
        if (data.isNullOrEmpty()) collectionDetailAdapter?.removeLoadingMore()
        if (data != null && data.isNotEmpty()) collectionDetailAdapter?.let { adapter ->
            if (adapter.itemCount <= 0) {
                binding.rvCollectionRingtone.clearAnimation()
                binding.rvCollectionRingtone.scheduleLayoutAnimation()
                adapter.setRingtoneList(data)
                adapter.notifyDataSetChanged()
            } else adapter.updateRingtoneList(data)
        }
    }


    companion object {
        const val TAG = "CollectionDetailFragment"
        /**
         * These companion fields carry state from newInstance to the new fragment; they are shared
         * by all instances, so each newInstance call overwrites them and the arguments Bundle
         * stays empty.
         */
        private var isTabHome = false
        /**
         * Default used when the fragment is shown without newInstance having been called.
         */
        var collection: ObjectCollection.Collection =
            ObjectCollection.Collection(
                "enum_trending",
                MainApplication.instance.getString(R.string.top_trending_ring_list),
                "2131231149"
            )
        /**
         * With the all-zero default, the entry animation starts from scale 0 at the screen origin.
         */
        private var coord: Coordinate = Coordinate(0, 0, 0, 0)
        fun newInstance(eventCollection: RingtoneSelection): Fragment {
            collection = ObjectCollection.Collection(
                eventCollection.ringtone.id,
                eventCollection.ringtone.name,
                eventCollection.ringtone.url ?: "",
                eventCollection.ringtone.hashtag
            )
            coord = eventCollection.coordinate
            // Decides whether onDestroyView tracks "Home" or "Category".
            isTabHome = eventCollection.selected
            return CollectionDetailFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on first creation; a view restored from saved state appears without the zoom.
        if (savedInstanceState == null) binding.detailContainer.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed at once so the transform is applied for a single frame and not on
                    // every redraw.
                    binding.detailContainer.viewTreeObserver.removeOnPreDrawListener(this)
                    try {
                        val screenLocation = IntArray(2)
                        binding.detailContainer.getLocationOnScreen(screenLocation)
                        // Example: tile at x 100 and container at x 0 give translationX 100; a 300
                        // px tile on a 1080 px container gives scaleX about 0.28.
                        val leftDelta = coord.left - screenLocation[0]
                        val topDelta = coord.top - screenLocation[1]
                        // Compute relative scale factors
                        val widthScale: Float = coord.width * 1.0f / binding.detailContainer.width
                        val heightScale: Float = coord.height * 1.0f / binding.detailContainer.height

                        // Scale our view from that starting scale
                        binding.detailContainer.setPivotX(0f)
                        binding.detailContainer.setPivotY(0f)
                        binding.detailContainer.setScaleX(widthScale)
                        binding.detailContainer.setScaleY(heightScale)
                        binding.detailContainer.setTranslationX(leftDelta.toFloat())
                        binding.detailContainer.setTranslationY(topDelta.toFloat())
                    } catch (_: Exception) {
                    }
                    // Runs even if the transform above threw, animating back to normal scale and
                    // position and showing the title when it ends.
                    binding.detailContainer.animate()
                        .withEndAction { showCollectionName() }
                        .scaleX(1f)
                        .scaleY(1f)
                        .translationX(0f)
                        .translationY(0f)
                        .setInterpolator(DecelerateInterpolator())
                    // Returning true lets the current frame draw with the starting transform.
                    return true
                }

                private fun showCollectionName() {
                    if (collection.id != "enum_premium_ringtone") binding.collectionName.visibility =
                        View.VISIBLE
                }
            })
        // Order matters: adapter and layout manager come before setUpView, which reads the layout
        // manager, and the observer is attached before the fetch so the first result reaches
        // updateUi.
        viewModel.viewModelScope.launch {
            binding.lifecycleOwner = this@CollectionDetailFragment
            binding.vm = viewModel
            collectionDetailAdapter = RingtoneAdapter(
                viewModel.viewModelScope,
                requireActivity() as AppCompatActivity,
                false,
                viewModel.ringtoneDao,
                ringtonePlayer,
                CollectionDetailFragment.TAG,
                false
            )
            binding.rvCollectionRingtone.adapter = collectionDetailAdapter
            binding.rvCollectionRingtone.layoutManager =
                CustomLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            (binding.rvCollectionRingtone.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            setUpView()
            viewModel.ringtoneListLiveData.observe(viewLifecycleOwner) { list ->
                updateUi(list)
            }
            // Must precede setTextCollectionName, which reads currCollection's name.
            viewModel.currCollection = collection
            setTextCollectionName()
            // The fetch starts 400 ms after setup, and isLoading is set first so the jump-to-top
            // auto-hide is skipped while loading.
            delay(400)
            viewModel.isLoading.set(true)
            viewModel.fetchRingtoneByHashtag(collection)
        }
    }

    @Subscribe
    fun onRefreshItemEvent(callBack: TaggedRingtone) {
        updateFavoritesData()
    }

    @Subscribe
    fun scrollToPositionSelectedEvent(eventStatus: RingPosition) {
        (binding.rvCollectionRingtone.adapter as? RingtoneAdapter)?.let { adapter ->
            val itemPositionInAdapter = adapter.getPositionSelected(eventStatus.ringId)
            if (itemPositionInAdapter == -1) return
            // The event's position field carries the identity hash of the adapter it targets, so
            // only that adapter's list scrolls, placing the item at the top.
            if (adapter.hashCode() == eventStatus.position) {
                (binding.rvCollectionRingtone.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    itemPositionInAdapter, 0
                )
            }
        }
    }

    @Subscribe
    fun onScrollToTopEvent(event: CountToggle) {
        // Only a count of exactly 1 triggers the scroll; other counts are ignored.
        if (event.count == 1) {
            binding.scrollToTop.hide()
            binding.rvCollectionRingtone.smoothScrollToPosition(0)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so these handlers outlive onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the refreshing flag that onResume sets, and clears the adapter's data after
        // unregistering from EventBus.
        SessionManager.instance.setRefreshing(false)
        EventBus.getDefault().unregister(this)
        collectionDetailAdapter?.clearDataAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reverses setSearching(false) from onResume; a PermissionRequestEvent is posted only when
        // AppUtils2 reports permission granted.
        SessionManager.instance.setSearching(true)
        if (AppUtils2.isAllowPermission(requireContext())) EventBus.getDefault()
            .post(PermissionRequestEvent())
        SessionManager.instance.revertUiType()
        (activity as? MainActivity)?.hideLayoutInviteVip()
        MainApplication.instance.eventTrackingManager.trackEvent(
            "MainActivity",
            if (isTabHome) "Home" else "Category"
        )
    }

    /**
     * Favorite status is read on the IO dispatcher and applied to the adapter on Main; nothing is
     * applied when the list's adapter is not a RingtoneAdapter.
     */
    private fun updateFavoritesData() = viewModel.viewModelScope.launch {
        val listItemFetchFavorite = async(Dispatchers.IO) {
            viewModel.getStatusFavoriteRingtone()
        }

        val listItemFetchFavoriteRes = listItemFetchFavorite.await()
        withContext(Dispatchers.Main) {
            (binding.rvCollectionRingtone.adapter as? RingtoneAdapter)?.updateFavorite(
                listItemFetchFavoriteRes
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val sessionManager = SessionManager.instance
        sessionManager.setRefreshing(true)
        ringtonePlayer.setScreenName(TAG)
        sessionManager.setFromCache(true)
        sessionManager.setSearching(false)
        // Whenever connectivity is reported available, favorite marks are refreshed; a false value
        // does nothing.
        sessionManager.networkAvailable.observe(viewLifecycleOwner) { available ->
            if (available) updateFavoritesData()
        }
        // Tracks the view model's screen-time name on each resume, paired with the Home or
        // Category event in onDestroyView.
        MainApplication.instance.eventTrackingManager.trackEvent(
            "MainActivity",
            viewModel.screenTimeNameCollection
        )
    }
}
