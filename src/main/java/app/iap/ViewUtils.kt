package app.iap

import android.view.View

/** View helpers of the IAP screens. */
object ViewUtils {
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }
}
