/*
 * Lays a full-screen overlay with a centred ProgressBar over the activity's content view and takes
 * it off again. show() adds at most one overlay at a time and hide() removes it. enable(false)
 * hides the overlay and also makes later show() calls do nothing until enable(true).
 */
package com.tp.inappbilling.ui

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Full-screen progress overlay over an activity's content, which also swallows touches while it
 * shows. It is removed when its activity is destroyed; while disabled, show() does nothing.
 */
class LoadingController(private val activity: Activity) : DefaultLifecycleObserver {
    /**
     * The attached overlay, or null when nothing shows; isShowing reads it.
     */
    private var overlay: View? = null
    private var enabled = true

    fun show() {
        // The overlay != null check keeps a second show() from stacking another overlay.
        if (!enabled || activity.isFinishing || overlay != null) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val frame = FrameLayout(activity).apply {
            // A clickable frame takes all touches, so the views beneath it can't be tapped while
            // it shows.
            isClickable = true
            setBackgroundColor(0x66000000)
            addView(
                ProgressBar(activity),
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
            )
        }
        content.addView(frame, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = frame
    }

    fun hide() {
        // The view is only detached if it still has a parent; on a second call overlay is already
        // null and nothing happens.
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
    }

    fun enable(enable: Boolean) {
        enabled = enable
        if (!enable) hide()
    }

    val isShowing: Boolean get() = overlay != null

    /**
     * Runs only if the controller was added as an observer of the activity's lifecycle.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        hide()
    }
}
