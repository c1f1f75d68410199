package startup

import android.content.Context
import app.util.AppUtils

/**
 * Runs when the first screen is created: what needs a screen context before any other screen
 * code runs (display metrics, status bar height, connectivity service).
 */
object StartupInitializer {
    fun initialize(context: Context) {
        AppUtils.initialize(context)
    }
}
