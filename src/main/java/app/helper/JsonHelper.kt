package app.helper

import com.google.gson.Gson
import java.lang.reflect.Type

/** Gson parse of a JSON text into the given type (e.g. Ringtone.listType). */
object JsonHelper {
    fun <T> fromJson(json: String, type: Type): T = Gson().fromJson(json, type)
}
