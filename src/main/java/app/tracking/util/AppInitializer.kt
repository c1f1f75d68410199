package app.tracking.util

import android.content.Context

/**
 * Start of the analytics for the app: keeps the application context the analytics run in
 * (Firebase's own start-up is not part of this build; its Analytics stand-in needs none).
 */
object AppInitializer {
    private var context: Context? = null

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    val appContext: Context
        get() = context ?: error("AppInitializer.initialize has not run")
}
