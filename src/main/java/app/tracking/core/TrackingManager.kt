package app.tracking.core

import android.content.Context
import android.content.SharedPreferences
import com.tp.tracking.event.AgeUser
import com.tp.tracking.model.TrackingRing

/**
 * The tracking module's own state, kept in its preferences: the user's age group, city and id, and
 * which ringtones were already played or downloaded (for the first-play / first-download flags).
 */
class TrackingManager private constructor(private val prefs: SharedPreferences) {

    /** The stored age group value (AgeUser.getValue()), or null before one is set. */
    fun age(): Int? = if (prefs.contains(KEY_AGE)) prefs.getInt(KEY_AGE, AgeUser.AGE_NONE.getValue()) else null

    fun setAgeUser(ageUser: AgeUser) {
        prefs.edit().putInt(KEY_AGE, ageUser.getValue()).apply()
    }

    fun cityName(): String = prefs.getString(KEY_CITY, null) ?: UNKNOWN

    fun setCity(city: String) {
        prefs.edit().putString(KEY_CITY, city).apply()
    }

    fun setUserId(userId: String) {
        prefs.edit().putString(KEY_USER_ID, userId).apply()
    }

    /** True the first time a ringtone is played; the ringtone is then remembered as played. */
    fun isFirstPlay(ring: TrackingRing): Boolean = markFirst(KEY_PLAYED, ring)

    /** True the first time a ringtone is downloaded; the ringtone is then remembered as downloaded. */
    fun isFirstDown(ring: TrackingRing): Boolean = markFirst(KEY_DOWNLOADED, ring)

    @Synchronized
    private fun markFirst(key: String, ring: TrackingRing): Boolean {
        val id = ring.id ?: return false
        val ids = prefs.getStringSet(key, emptySet())!!
        if (id in ids) return false
        prefs.edit().putStringSet(key, ids + id).apply()
        return true
    }

    /** An install (campaign) parameter, or [default] when it is not known. */
    fun getString(key: String, default: String): String = prefs.getString(PARAM_PREFIX + key, null) ?: default

    companion object {
        private const val PREFS_NAME = "tracking_manager"
        private const val KEY_AGE = "age_user"
        private const val KEY_CITY = "city"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_PLAYED = "played_ids"
        private const val KEY_DOWNLOADED = "downloaded_ids"
        private const val PARAM_PREFIX = "param_"
        private const val UNKNOWN = "unknown"

        @Volatile
        private var manager: TrackingManager? = null

        fun initialize(context: Context) {
            if (manager == null) {
                synchronized(this) {
                    if (manager == null) {
                        manager = TrackingManager(context.applicationContext
                            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))
                    }
                }
            }
        }

        fun getInstance(): TrackingManager = manager ?: error("TrackingManager.initialize has not run")

        /** The same manager as getInstance(), the way the events read their install parameters. */
        @get:JvmName("instance")
        val instance: TrackingManager get() = getInstance()

        /** The install (campaign) parameters the events report. */
        val params: TrackingManager get() = getInstance()
    }
}
