/*
 * Draws a text range shifted vertically without changing the line height that the paint's font
 * gives.
 */
package app.iap

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** ReplacementSpan that draws text with its baseline raised by a fixed offset. */
class BaselineShiftSpan(private var baselineOffset: Float) : ReplacementSpan() {
    /**
     * Copies the paint's own font metrics into fm so the line is not resized, and reports the
     * measured text width rounded to whole pixels.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.apply {
            val paintMetrics = paint.fontMetricsInt
            this.top = paintMetrics.top
            this.ascent = paintMetrics.ascent
            this.descent = paintMetrics.descent
            this.bottom = paintMetrics.bottom
        }
        return Math.round(paint.measureText(text, start, end))
    }
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int,
                      x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // Canvas y grows downward, so a positive offset lifts the text and a negative one lowers
        // it.
        canvas.drawText(text, start, end, x, y.toFloat() - baselineOffset, paint)
    }
}
