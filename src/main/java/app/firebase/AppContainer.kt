package app.firebase

import android.content.Context
import app.tracking.util.AppInitializer

/** Entry object of the app's analytics (in the place of Firebase's `Firebase` object). */
object AppContainer

/** The app the analytics run in. */
val AppContainer.firebaseApp: Context
    get() = AppInitializer.appContext
