/*
 * Draws a row of bars across the padded area, with each bar's height a fraction of the content
 * height taken from levels. startBars posts the step runnable, which refills levels with random
 * values, redraws, and reposts itself every FRAME_MS until isAnimating turns false. stopBars and
 * detaching from the window both end that chain. Setting barCount replaces levels, so the number
 * of heights always matches the number of bars.
 */
package com.pelvoria.popular.freerings.common.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/**
 * Small animated equalizer shown over the ringtone that is playing: vertical bars whose heights
 * change every frame step while animating, flat while stopped.
 */
class EqualizerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /**
     * Heights as fractions of the content height, one entry per bar, ranging from MIN_LEVEL up to
     * just below 1.
     */
    private var levels = FloatArray(DEFAULT_BAR_COUNT) { MIN_LEVEL }

    var barCount: Int = DEFAULT_BAR_COUNT
        set(value) {
            // At least one bar, so onDraw never divides by zero; for example, 0 becomes 1, which
            // draws a single bar across the full width with no gap.
            field = value.coerceAtLeast(1)
            levels = FloatArray(field) { MIN_LEVEL }
            invalidate()
        }

    /**
     * Bar width in pixels; 0 shares the width evenly between bars and gaps.
     */
    var barWidth: Int = 0
        set(value) {
            field = value.coerceAtLeast(0)
            invalidate()
        }

    var barColor: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    /** Width of one bar and the space after it in pixels, as the detail page counts its bars. */
    val mBarWidth: Int
        get() = if (barWidth > 0) barWidth else (BAR_WIDTH_DP * resources.displayMetrics.density).toInt()
    /**
     * Converts 2 dp to pixels and truncates, so a density of 2.75 gives 5 px.
     */
    val mMarginRight: Int
        get() = (BAR_MARGIN_DP * resources.displayMetrics.density).toInt()

    var isAnimating: Boolean = false
        private set

    private val step = object : Runnable {
        override fun run() {
            // Ends the chain once stopBars or detaching has cleared the flag.
            if (!isAnimating) return
            // Each level lands in [0.2, 1): MIN_LEVEL plus a random share of the remaining 0.8.
            for (i in levels.indices) levels[i] = MIN_LEVEL + Random.nextFloat() * (1f - MIN_LEVEL)
            invalidate()
            postDelayed(this, FRAME_MS)
        }
    }

    fun startBars() {
        // Prevents posting step twice, which would run two chains and double the refresh rate.
        if (isAnimating) return
        isAnimating = true
        post(step)
    }

    fun stopBars() {
        isAnimating = false
        // Removes the queued step so that no frame arrives after the levels are flattened.
        removeCallbacks(step)
        levels.fill(MIN_LEVEL)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAnimating = false
        removeCallbacks(step)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = levels.size
        val contentWidth = (width - paddingLeft - paddingRight).toFloat()
        val contentHeight = (height - paddingTop - paddingBottom).toFloat()
        if (contentWidth <= 0f || contentHeight <= 0f) return
        // With no fixed width, bars and the gaps between them get equal widths: 4 bars over 70 px
        // give w = 70 / 7 = 10.
        val w = if (barWidth > 0) barWidth.toFloat() else contentWidth / (count * 2 - 1)
        // Spreads the remaining width over count - 1 gaps so the last bar ends at the right
        // padding: (70 - 40) / 3 = 10, which puts the bars at 0, 20, 40 and 60.
        val gap = if (count > 1) (contentWidth - w * count) / (count - 1) else 0f
        val bottom = paddingTop + contentHeight
        for (i in 0 until count) {
            val left = paddingLeft + i * (w + gap)
            // Bars grow upward from the bottom padding; a level of 0.2 on a 50 px content height
            // gives a 10 px bar.
            canvas.drawRect(left, bottom - contentHeight * levels[i], left + w, bottom, paint)
        }
    }

    private companion object {
        const val DEFAULT_BAR_COUNT = 4
        const val MIN_LEVEL = 0.2f
        const val FRAME_MS = 120L
        const val BAR_WIDTH_DP = 8
        const val BAR_MARGIN_DP = 2
    }
}
