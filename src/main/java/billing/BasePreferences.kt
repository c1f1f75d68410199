/*
 * Reads and writes typed values in one SharedPreferences file through Kotlin property delegates. A
 * subclass declares a var delegated to stringPref, intPref, longPref or booleanPref. Each of these
 * returns a PreferenceProperty whose getValue and setValue pick the matching SharedPreferences
 * getter or putter by its ValueType. The key is the one given, or else the property's name. The
 * file is opened lazily on first access and is named by prefsName or, when that is null, by the
 * subclass's simple name.
 */
package billing

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

abstract class BasePreferences(context: Context, private val prefsName: String?) {
    /**
     * Opened on the first read or write, so constructing a subclass does not touch storage.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(prefsName ?: javaClass.simpleName, Context.MODE_PRIVATE)
    }

    enum class ValueType {
        String, Int, Float, Boolean, Long, StringSet
    }

    abstract class KeyHolder<T>(val key: String?)

    inner class PreferenceProperty<T>(
        key: String? = null,
        private val defaultValue: T,
        private val type: ValueType
    ) : KeyHolder<T>(key) {

        /**
         * The default is cast to the type its ValueType names, so a delegate needs a default and a
         * type that agree; the factory methods below always build them as a matching pair.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // Without an explicit key the property name is used
            val nameOfKey = key ?: property.name
            val value: Any? = when (type) {
                ValueType.String -> prefs.getString(nameOfKey, defaultValue as String?)
                ValueType.Int -> prefs.getInt(nameOfKey, defaultValue as Int)
                ValueType.Float -> prefs.getFloat(nameOfKey, defaultValue as Float)
                ValueType.Boolean -> prefs.getBoolean(nameOfKey, defaultValue as Boolean)
                ValueType.Long -> prefs.getLong(nameOfKey, defaultValue as Long)
                ValueType.StringSet -> prefs.getStringSet(nameOfKey, defaultValue as Set<String>)
            }
            return value as T
        }

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val nameOfKey = key ?: property.name
            when (type) {
                // Each write opens its own editor and applies it, so a read in the same process
                // right after a write already sees the new value.
                ValueType.String -> prefs.edit().putString(nameOfKey, value as String?).apply()
                ValueType.Int -> prefs.edit().putInt(nameOfKey, value as Int).apply()
                ValueType.Float -> prefs.edit().putFloat(nameOfKey, value as Float).apply()
                ValueType.Boolean -> prefs.edit().putBoolean(nameOfKey, value as Boolean).apply()
                ValueType.Long -> prefs.edit().putLong(nameOfKey, value as Long).apply()
                ValueType.StringSet -> prefs.edit().putStringSet(nameOfKey, value as Set<String>)
                    .apply()
            }
        }
    }

    fun stringPref(
        key: String? = null,
        defaultValue: String?
    ): PreferenceProperty<String?> {
        return PreferenceProperty(key, defaultValue, ValueType.String)
    }

    fun intPref(key: String? = null, defaultValue: Int): PreferenceProperty<Int?> {
        return PreferenceProperty(key, defaultValue, ValueType.Int)
    }

    fun longPref(key: String? = null, defaultValue: Long): PreferenceProperty<Long?> {
        return PreferenceProperty(key, defaultValue, ValueType.Long)
    }

    fun booleanPref(
        key: String? = null,
        defaultValue: Boolean
    ): PreferenceProperty<Boolean?> {
        return PreferenceProperty(key, defaultValue, ValueType.Boolean)
    }

}
