/*
 * Reacts to scrolling of the home ringtone list by toggling the jump-to-top button, starting paged
 * loading near the end, and scheduling or cancelling a pending native ad load. Loading is gated by
 * the view model's isLoadMore flag, which is cleared here before each load so repeated callbacks
 * don't stack requests. The manager passed in must be a CustomLinearLayoutManager, because the
 * constructor casts it.
 */
package com.pelvoria.popular.freerings.ui.home

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings
import com.pelvoria.popular.freerings.common.extension.CustomLinearLayoutManager
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter
import com.pelvoria.popular.freerings.ui.listener.EndlessRecyclerViewScrollListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeScrollListener(
    private val fragment: HomeFragment,
    manager: RecyclerView.LayoutManager
) : EndlessRecyclerViewScrollListener(manager as CustomLinearLayoutManager) {

    override fun onShowOrHideButtonJumTop(isShow: Boolean) {
        if(isShow) {
            fragment.binding.scrollToTop.show()
            // The button hides itself after 3 seconds only when no load is running; otherwise it
            // stays until a later callback hides it.
            if (!fragment.viewModel.isLoading.get()) {
                fragment.viewModel.viewModelScope.launch {
                    delay(3000)
                    fragment.binding.scrollToTop.hide()
                }
            }
        } else {
            fragment.binding.scrollToTop.hide()
        }
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val layoutManager = view.layoutManager
        val lastVisibleItem = when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> return
        }
        // With fewer than 10 items, load more is switched off, so the check below fails.
        if (totalItemsCount < 10) {
            fragment.viewModel.isLoadMore.set(false)
        }
        // Loading starts once the last visible position is within 3 of the end: for 20 items with
        // position 17 visible, 20 <= 20, so it loads.
        if (totalItemsCount <= lastVisibleItem + 3) {
            if (fragment.viewModel.isLoadMore.get() && (AppSettings.instance.isActiveServer)) {
                val adapter = fragment.binding.recycleRingtoneHome.adapter

                if (adapter is RingtoneAdapter) {
                    // The flag is cleared before launching so later scroll callbacks skip this
                    // branch until it is set true again.
                    fragment.viewModel.isLoadMore.set(false)
                    fragment.binding.recycleRingtoneHome.post {
                        adapter.addLoadingMore(true) // Thread-safe cập nhật UI
                    }

                    if (fragment.isMaxPageSizeOnline()) {
                        fragment.viewModel.viewModelScope.launch {
                            fragment.viewModel.loadMoreHomePage()
                        }
                    }

                    // The loading row is removed after one second, whether or not loadMoreHomePage
                    // has finished.
                    fragment.viewModel.viewModelScope.launch {
                        delay(1000L)
                        adapter.removeLoadingMore()
                    }
                }
            }
        }
    }

    override fun onLoadOrRemovePendingNative(isLoad: Boolean) {
        if (isLoad) {
            // The load runs after 300 ms, and removing the same runnable cancels it if it has not
            // run yet.
            fragment.scrollHandler.postDelayed(fragment.loadPendingAdRunnable, 300)
        } else {
            fragment.scrollHandler.removeCallbacks(fragment.loadPendingAdRunnable)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager ?: return
        val lastVisibleItem = when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> return
        }
        val adapter = fragment.binding.recycleRingtoneHome.adapter
        if (adapter is RingtoneAdapter) {
            // The adapter stores two past the last visible position, so position 10 gives 12.
            adapter.lastVisiblePosition = lastVisibleItem + 2
        }
    }
}
