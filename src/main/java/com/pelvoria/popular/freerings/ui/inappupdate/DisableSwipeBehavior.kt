package com.pelvoria.popular.freerings.ui.inappupdate

import android.view.View
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.Snackbar

/**
 * Custom [SwipeDismissBehavior] to disable the ability to swipe away the [Snackbar].
 */
class DisableSwipeBehavior : SwipeDismissBehavior<Snackbar.SnackbarLayout>() {
    /**
     * Returning false for every view means a swipe never dismisses the snackbar.
     */
    override fun canSwipeDismissView(view: View): Boolean {
        return false
    }
}
