/*
 * Acts as a LinearLayoutManager that logs, rather than rethrows, an IndexOutOfBoundsException
 * raised while laying out children, and that drives smooth scrolls through its own
 * LinearSmoothScroller at a fixed speed. For a target more than 10 items outside the visible
 * range, it first jumps there without animation, landing 10 items short, and then smooth scrolls
 * the rest. The scroller asks this manager for its scroll direction.
 */
package com.pelvoria.popular.freerings.common.extension

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

class CustomLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(
        context, orientation, reverseLayout
    ) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Logger.logError(">>>>>>CustomLinearLayoutManager: meet a IOOBE in RecyclerView")
        }
    }

    private val milliSecondsPerInch = 50f

    private val linearSmoothScroller: LinearSmoothScroller =
        object : LinearSmoothScroller(context) {

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // The result is milliseconds per pixel. At 480 dpi that is 50 / 480 ≈ 0.104 ms per
                // pixel, so one inch of travel takes 50 ms whatever the screen density.
                return milliSecondsPerInch / displayMetrics.densityDpi
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@CustomLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }
        }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val firstVisibleItemPosition = findFirstVisibleItemPosition()
        val lastVisibleItemPosition = findLastVisibleItemPosition()
        // For far targets, jump to 10 items away first so the smooth scroll stays short
        val itemPosition = if (position > lastVisibleItemPosition + 10) {
            // Example: with items 20 to 30 visible, target 50 is past 40, so the list jumps to 40
            // and animates the last 10 items; a target of 5 is below 10, so it jumps to 15.
            position - 10
        } else if (position < firstVisibleItemPosition - 10) {
            position + 10
        } else {
            null
        }
        linearSmoothScroller.targetPosition = position
        itemPosition?.run {
            // The offset of 0 puts the jump item at the start edge, and the smooth scroll then
            // runs from that new layout.
            super.scrollToPositionWithOffset(this, 0)
            startSmoothScroll(linearSmoothScroller)
        } ?: run {
            startSmoothScroll(linearSmoothScroller)
        }

    }
}
