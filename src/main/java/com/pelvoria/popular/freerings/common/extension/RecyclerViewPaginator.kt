/*
 * Scroll listener that registers itself on the given RecyclerView when constructed. After each
 * scroll it asks the caller for the next page once the last visible item comes near the end of the
 * item count that the caller reports.
 */
package com.pelvoria.popular.freerings.common.extension

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewPaginator(
    recyclerView: RecyclerView,
    private val isLoading: () -> Boolean,
    private val loadMore: (Int) -> Unit,
    private val onLast: () -> Boolean = {true},
    private val itemCount: () -> Int
) : RecyclerView.OnScrollListener() {
    var currentPage = 1
    var threshold = 3
    var lastCount = 0
    var endWithAuto = false

    init {
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager ?: return
        val childCount = layoutManager.childCount
        layoutManager.itemCount
        val manager =  when(layoutManager) {
            is LinearLayoutManager -> layoutManager
            is GridLayoutManager -> layoutManager
            else -> return
        }
        val lastVisibleItem = manager.findLastVisibleItemPosition()
        val itemCountTotal = itemCount()
        if (itemCountTotal <= 0) {
            lastCount = 0
            return
        }
        // lastCount holds the total at the last request, so no further page is requested until
        // that count changes.
        if (itemCountTotal == lastCount) return
        // With 5 children, last visible position 12 and threshold 3 the sum is 20, so a total of
        // 20 or fewer loads page currentPage + 1.
        if (!onLast() && !isLoading() && (childCount + lastVisibleItem + threshold) >= itemCountTotal) {
            lastCount = itemCountTotal
            loadMore(++currentPage)
        }
    }

    fun resetCurrentPage() {
        currentPage = 0
    }
}
