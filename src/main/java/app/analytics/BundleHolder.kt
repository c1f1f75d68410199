/*
 * Wraps one mutable Bundle so callers can add long values by key.
 */
package app.analytics

import android.os.Bundle

class BundleHolder {
    val bundle: Bundle  = Bundle()

    fun putLong(key: String, value: Long) {
        bundle.putLong(key, value)
    }
}
