package com.pelvoria.popular.freerings.ui.listener

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener  (layoutManager: RecyclerView.LayoutManager) :
    RecyclerView.OnScrollListener() {
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private val visibleThreshold = 3
    // The current offset index of data you have loaded
    private var currentPage = 0
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0
    // True if we are still waiting for the last set of data to load.
    private var loading = true
    // Sets the starting page index
    private var startingPageIndex = 0
    var mLayoutManager: RecyclerView.LayoutManager
    private var waiting = false
    private var waitTime: Long = 500
    private var lastVisibleItemPosition = 0
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        // Returns the largest position across all spans, or -1 when the array is empty.
        var maxSize = -1
        for (i in lastVisibleItemPositions.indices) {
            if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }
    private fun runProcessScrolled(view: RecyclerView, dx: Int, dy: Int){
        val totalItemCount = mLayoutManager.itemCount
        if (mLayoutManager is StaggeredGridLayoutManager) {
            // Passing null lets the layout manager allocate one slot per span.
            val lastVisibleItemPositions = (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            // get maximum element within the list
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
        } else if (mLayoutManager is GridLayoutManager) {
            lastVisibleItemPosition = (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
        } else if (mLayoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }

        // If the total item count shrank, the list was invalidated: reset to the starting page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            // An empty list keeps loading true, so no page is requested until items arrive.
            if (totalItemCount == 0) {
                loading = true
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the total item count.
        if (loading && totalItemCount > previousTotalItemCount) {
            // If a load adds no items, loading stays true and no further page is requested until
            // resetState.
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // The jump-to-top button shows only while scrolling up with the last visible position
        // beyond 10.
        if(dy < 0 && lastVisibleItemPosition > 10){
            onShowOrHideButtonJumTop(true)
        } else {
            onShowOrHideButtonJumTop(false)
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            // With 20 items and the last visible at 17, 17 + 3 = 20 is not above 20, so nothing
            // loads. At 18 the sum is 21 and page 1 loads.
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }

        waiting = false
    }
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // This is true only when scrolling has stopped and no page is loading.
        onLoadOrRemovePendingNative(newState == RecyclerView.SCROLL_STATE_IDLE && !loading)
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // Events that arrive during the wait are dropped, and the delayed pass uses the dx and dy
        // of the first event.
        if (waiting) {
            return
        }
        waiting = true
        if (waitTime > 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                runProcessScrolled(view, dx, dy)
            }, waitTime)
        } else {
            runProcessScrolled(view, dx, dy)
        }
    }
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
    abstract fun onShowOrHideButtonJumTop(isShow: Boolean)
    abstract fun onLoadOrRemovePendingNative(isLoad: Boolean)
    // Call this method whenever performing new searches
    fun resetState() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    /**
     * A value of 0 or less processes each event immediately, without throttling.
     */
    fun setWaitTime(waitTime: Long): EndlessRecyclerViewScrollListener {
        this.waitTime = waitTime
        return this
    }

    init {
        mLayoutManager = layoutManager
    }
}
