/*
 * Lazily creates one shared FirebaseAnalytics instance from the Firebase app's application
 * context, using double-checked locking on a private lock with a volatile field.
 */
package app.analytics

import app.firebase.AppContainer
import app.firebase.firebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

val AppContainer.getAnalytics: FirebaseAnalytics
  get() {
    if (instance == null) {
      synchronized(lock) {
        if (instance == null) {
          instance =
            FirebaseAnalytics.getInstance(AppContainer.firebaseApp.applicationContext)
        }
      }
    }
    return instance!!
  }

@Volatile
private var instance: FirebaseAnalytics? = null
private val lock = Any()
