/*
 * Shows one category's ringtones in a paged list, entering with an animation that grows the screen
 * out of the rectangle of the view that was tapped. createFragment stores the category and that
 * rectangle in static fields before the instance exists. onViewCreated later reads them to run the
 * entry animation and the first fetch. Results reach updateUi through the view model's LiveData,
 * and scrolling asks for further pages through the view model. EventBus events, registered from
 * onCreate to onDestroy, refresh single rows, scroll the list and reopen the load-more gate.
 */
package com.pelvoria.popular.freerings.ui.categorydetail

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
import com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category
import com.pelvoria.popular.freerings.databinding.FragmentCategoryDetailBinding
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter
import com.pelvoria.popular.freerings.ui.listener.EndlessRecyclerViewScrollListener
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.tp.tracking.event.ContentGroupType
import com.tp.tracking.event.UIType
import dagger.hilt.android.AndroidEntryPoint
import app.state.CategoryCoordinate
import app.state.CountToggle
import app.state.ListChangedEvent
import app.state.PermissionRequestEvent
import app.state.RingPosition
import app.state.RingtoneCoordinate
import app.state.TaggedRingtone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session.SessionManager
import app.util.AppUtils2

/**
 * The generic arguments give the base class the binding and view-model types it inflates and
 * holds; layoutId names the layout to inflate.
 */
@AndroidEntryPoint
class CategoryDetailFragment :
    Hilt_CategoryDetailFragment<FragmentCategoryDetailBinding, CategoryDetailViewModel>() {

    override val viewModel: CategoryDetailViewModel by viewModels()

    override val layoutId: Int
        get() = R.layout.fragment_category_detail

    /**
     * Stays null until the setup coroutine in onViewCreated creates it, so every use goes through
     * a safe call.
     */
    var cateDetailAdapter: RingtoneAdapter? = null
    /**
     * Set only by createFragment on the new instance and kept in this field alone, since the
     * arguments bundle it gets is empty; onDestroyView reads it for the top margin and the screen
     * name.
     */
    private var isFromHome = false

    private fun setTextCateName() {
        // The premium list gets INVISIBLE rather than GONE, so the title keeps its space in the
        // layout while showing nothing.
        if (cate.id != "enum_premium_ringtone") {
            binding.cateName.text = viewModel.currCate.name
            binding.cateName.visibility = View.VISIBLE
        } else {
            binding.cateName.text = ""
            binding.cateName.visibility = View.INVISIBLE
        }
    }

    private fun setUpView() {
        binding.imgBack.setSafeClickListener {
            (requireActivity() as? BaseActivity<*, *>)?.onBackPressed()
        }
        binding.scrollToTop.setOnClickListener {
            binding.rvCateRingtone.smoothScrollToPosition(0)
        }
        // Must run after onViewCreated has assigned the layout manager; if the manager were still
        // null, the let block would be skipped and no paging or scroll-to-top listener would be
        // attached.
        binding.rvCateRingtone.setHasFixedSize(true)
        val layoutManager = binding.rvCateRingtone.layoutManager
        layoutManager?.let {
            val endlessRecyclerViewScrollListener =
                object : EndlessRecyclerViewScrollListener(layoutManager) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

                        if (viewModel.isLoadMore.get() && viewModel.isAllowLoadMoreOnline.get()) {
                            // Closes the gate before the request starts, so further scroll
                            // callbacks cannot start a second page; onViewCreated and
                            // onLoadMoreEvent open it again.
                            viewModel.isLoadMore.set(false)
                            cateDetailAdapter?.addLoadingMore()
                            viewModel.viewModelScope.launch {
                                // These fixed lists are not paged by category id. The loading
                                // footer added above is removed again at once. The category is
                                // this screen's own; cate belongs to the last one created.
                                val cate = viewModel.currCate
                                if (cate.id != "enum_premium_ringtone" && cate.id != "enum_trending" && cate.id != "enum_new_ringtone" && cate.id != "enum_top_down" && cate.id != "enum_notify") {
                                    viewModel.fetchRingtoneByCateId(cate, viewModel.pageCount)
                                } else {
                                    cateDetailAdapter?.removeLoadingMore()
                                }
                            }
                        } else {
                            // When paging is blocked, the loading flag is cleared so the
                            // scroll-to-top button may auto-hide again.
                            viewModel.isLoading.set(false)
                        }
                    }

                    override fun onLoadOrRemovePendingNative(isLoadNative: Boolean) {
                        if (isLoadNative) {
                            // Posts the ad load 300 ms later on the main thread; a later call with
                            // false cancels it if it has not yet run.
                            scrollHandler.postDelayed(
                                loadPendingAdRunnable,
                                300
                            )
                        } else {
                            scrollHandler.removeCallbacks(loadPendingAdRunnable)
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Any other kind of layout manager ends the callback here without touching
                        // the adapter.
                        val lastVisibleItemPosition = when (val layoutManager =
                            recyclerView.layoutManager) {
                            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                            is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
                            else -> return
                        }
                        (binding.rvCateRingtone.adapter as? RingtoneAdapter)?.let {
                            // Keeps the adapter's mark two rows past the last visible one, e.g.
                            // last visible row 10 gives 12.
                            it.lastVisiblePosition = lastVisibleItemPosition + 2
                        }
                    }

                    override fun onShowOrHideButtonJumTop(isShow: Boolean) {
                        if (isShow) {
                            binding.scrollToTop.show()
                            // While a load is in progress the button stays up; otherwise it hides
                            // itself three seconds after being shown.
                            if (!viewModel.isLoading.get()) {
                                viewModel.viewModelScope.launch {
                                    delay(3000L)
                                    binding.scrollToTop.hide()
                                }
                            }
                        } else {
                            binding.scrollToTop.hide()
                        }
                    }


                }
            binding.rvCateRingtone.addOnScrollListener(endlessRecyclerViewScrollListener)
        }
    }

    /**
     * Bound to the main looper, so the runnable below runs on the UI thread.
     */
    val scrollHandler = Handler(Looper.getMainLooper())

    /**
     * Does nothing once the fragment has no activity, e.g. after it has been detached.
     */
    private val loadPendingAdRunnable = Runnable {
        activity?.let {
            RingtoneAdapter.loadPendingNativeAd(it, viewModel.viewModelScope)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateUi(it: List<Ringtone>?) {

        // An empty or null result means no more rows came back, so the loading footer is dropped.
        if (it.isNullOrEmpty()) {
            cateDetailAdapter?.removeLoadingMore()
        }
        when {
            !it.isNullOrEmpty() -> {
                cateDetailAdapter?.let { adapter ->
                    if (adapter.itemCount <= 0) {
                        binding.rvCateRingtone.clearAnimation()
                        binding.rvCateRingtone.scheduleLayoutAnimation()
                        adapter.setRingtoneList(it)
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.updateRingtoneList(it)
                    }
                }
            }
        }
    }


    companion object {
        const val TAG = "CategoryDetailFragment"

        /**
         * Static like coord: createFragment replaces it, and the first fetch, setTextCateName and the
         * entry animation read it. The default is used only if nothing has set it yet.
         */
        @JvmField
        var cate: Category = Category(
            "enum_trending",
            MainApplication.instance.getString(R.string.top_trending_ring_list),
            "2131231149"
        )

        /**
         * Screen position and size of the view the screen grows from; the entry animation in
         * onViewCreated starts from it.
         */
        private var coord = Coordinate(0, 0, 0, 0)

        fun createFragment(
            categoryCoordinate: CategoryCoordinate?,
            ringtoneCoordinate: RingtoneCoordinate? = null,
            isFromHome: Boolean = false
        ): Fragment {
            // A ringtone coordinate takes precedence, and its ringtone's id, name and url become
            // the category. If both arguments are null, the previous category and coordinate stay
            // in place.
            ringtoneCoordinate?.let {
                cate = Category(
                    it.ringtone.id,
                    it.ringtone.name,
                    it.ringtone.url
                )
                coord = it.coordinate
            } ?: run {
                categoryCoordinate?.let {
                    cate = it.category
                    coord = it.coordinate
                }
            }
            return CategoryDetailFragment().apply {
                arguments = Bundle()
                this.isFromHome = isFromHome
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts until onDestroy, so the @Subscribe handlers below receive events for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the flag that onResume sets to true.
        SessionManager.instance().refreshing = false
        EventBus.getDefault().unregister(this)
        cateDetailAdapter?.clearDataAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val session = SessionManager.instance()
        // Hands several session values back to the enclosing screen: searching goes back to true,
        // the content group becomes CATEGORY and the UI type is reverted.
        session.searching = true

        if (AppUtils2.isNetworkAvailable(requireContext())) {
            EventBus.getDefault().post(PermissionRequestEvent())
        }
        val currentContentGroup = session.contentGroupType
        val newContentGroup = ContentGroupType.CATEGORY
        // The content group is tracked only when it changes, so leaving several category screens
        // in a row logs CATEGORY once.
        if (currentContentGroup != newContentGroup) {
            MainApplication.instance.eventTrackingManager.trackContentGroup(newContentGroup)
            session.contentGroupType = newContentGroup
        }
        session.revertUiType()
        (activity as? MainActivity)?.apply {
            hideLayoutInviteVip()
            if (isFromHome) {
                // Only screens opened from home restore this top margin on the main activity.
                setMarginTopView(64)
            }
        }
        MainApplication.instance.eventTrackingManager.trackScreen(
            "MainActivity",
            if (isFromHome) "Home" else "Category"
        )
    }

    /**event refresh item*/
    @Subscribe
    fun onRefreshItemEvent(event: TaggedRingtone) {
        // Events without a ringtone are ignored; otherwise the adapter is told to redraw that
        // ringtone's row.
        if (event.ringtone == null) {
            return
        }
        val ringtone = event.ringtone
        ringtone?.let {
            (binding.rvCateRingtone.adapter as? RingtoneAdapter)?.notifyPos(it)
        }
    }


    override fun onResume() {
        super.onResume()
        val session = SessionManager.instance()
        session.refreshing = true
        ringtonePlayer.setScreenName(TAG)
        // Pairs with refreshing, which onResume sets to true and onDestroy sets back to false.
        session.setFromCache(true)
        session.apply {
            searching = false
            // Whenever the network is reported as available, the adapter's favourite marks are
            // refreshed from the session's recent ringtones.
            networkAvailable.observe(viewLifecycleOwner) {
                if (it) {
                    updateFavoritesData()
                }
            }
            if (uiType == UIType.COLLECTION) {
                revertUiType()
            }
        }
        MainApplication.instance.eventTrackingManager.trackScreen(
            "MainActivity",
            viewModel.screenTimeNameCategory
        )
    }

    /**event scroll to top*/
    @Subscribe
    fun onScrollToTopEvent(event: CountToggle) {
        // Only a count of exactly 1 scrolls the list; any other count is ignored.
        if (event.count != 1) {
            return
        }
        binding.scrollToTop.hide()
        binding.rvCateRingtone.smoothScrollToPosition(0)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The entry animation runs only on first creation, not when the view is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            binding.detailContainer.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removed at once so the animation is set up on the first frame only.
                        binding.detailContainer.viewTreeObserver.removeOnPreDrawListener(this)
                        try {
                            val loc = IntArray(2)
                            binding.detailContainer.getLocationOnScreen(loc)
                            // The container is scaled about its top-left corner and shifted so
                            // that this corner sits on the source's corner. E.g. source at (40,
                            // 300) sized 200×100, container at (0, 80) sized 1000×2000: scale 0.2
                            // × 0.05, translation (40, 220), then the animation returns it to
                            // scale 1 and translation 0.
                            val deltaLeft = coord.left - loc[0]
                            val deltaTop = coord.top - loc[1]
                            val width = binding.detailContainer.width
                            val height = binding.detailContainer.height
                            val pivotX = (coord.width * 1f / width)
                            val pivotY = (coord.height * 1f / height)
                            binding.detailContainer.pivotX = 0f
                            binding.detailContainer.pivotY = 0f
                            binding.detailContainer.scaleX = pivotX
                            binding.detailContainer.scaleY = pivotY
                            binding.detailContainer.translationX = deltaLeft.toFloat()
                            binding.detailContainer.translationY = deltaTop.toFloat()
                        } catch (e: Exception) {
                        }
                        binding.detailContainer.animate()
                            .withEndAction {
                                if (cate.id != "enum_premium_ringtone") {
                                    binding.cateName.visibility = View.VISIBLE
                                }
                            }
                            .scaleX(1f)
                            .scaleY(1f)
                            .translationX(0f)
                            .translationY(0f)
                            .setInterpolator(DecelerateInterpolator())
                        // Returning true lets the current frame draw, with the start transform
                        // already applied.
                        return true
                    }
                })
        }
        val bindingCate = this.binding
        viewModel.viewModelScope.launch {
            // The binding's view model, adapter, layout manager and listeners are wired inside a
            // coroutine on the view model's scope, which runs on the main thread.
            bindingCate.lifecycleOwner = this@CategoryDetailFragment
            bindingCate.vm = viewModel
            cateDetailAdapter = RingtoneAdapter(
                viewModel.viewModelScope,
                (requireActivity() as AppCompatActivity),
                false,
                viewModel.ringtoneDao,
                ringtonePlayer,
                TAG,
                false
            )
            binding.rvCateRingtone.adapter = cateDetailAdapter
            binding.rvCateRingtone.layoutManager =
                CustomLinearLayoutManager(requireContext(), 1, false)
            (binding.rvCateRingtone.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            setUpView()
            // Opens the load-more gate for the first scroll-triggered page.
            viewModel.isLoadMore.set(true)
            viewModel.ringtoneListLiveData.observe(viewLifecycleOwner) {
                updateUi(it)
            }
            // currCate must be set before setTextCateName and before any load-more, since both
            // read it.
            viewModel.currCate = cate
            setTextCateName()
            // The first page is requested 400 ms after the list is wired, and isLoading is raised
            // only just before that request.
            delay(400L)
            viewModel.isLoading.set(true)
            viewModel.fetchRingtoneByCateId(cate, viewModel.pageCount)

        }

    }

    @Subscribe
    fun scrollToPositionSelectedEvent(event: RingPosition) {
        binding.rvCateRingtone.adapter?.let { adapter ->
            if (adapter is RingtoneAdapter) {
                val position = adapter.getPositionSelected(event.ringId)
                if (position != RecyclerView.NO_POSITION) {
                    // The event carries an adapter's hash code, so only the list whose adapter
                    // matches scrolls. The matching row is brought to the top with zero offset.
                    if (adapter.hashCode() == event.position) {
                        binding.rvCateRingtone.layoutManager?.let { layoutManager ->
                            if (layoutManager is LinearLayoutManager) {
                                layoutManager.scrollToPositionWithOffset(position, 0)
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onLoadMoreEvent(event: ListChangedEvent) {
        // Reopens the gate that onLoadMore closes, so the next scroll to the end can request
        // another page.
        viewModel.isLoadMore.set(true)
    }

    private fun updateFavoritesData() = viewModel.viewModelScope.launch {
        // Switches to the main thread before touching the adapter, whatever dispatcher the
        // coroutine was started on.
        withContext(Dispatchers.Main) {
            (binding.rvCateRingtone.adapter as? RingtoneAdapter)
                ?.updateFavorite(SessionManager.instance().recentRingtones)
        }

    }

}
