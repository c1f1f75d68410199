/*
 * Converts ObjectProfile to and from a JSON object with fifteen keys, all optional, using Moshi's
 * reader and writer. fromJson reads the keys in any order through the shared options table and
 * stores each in its own local. It also clears one bit of a mask for each key it sees. Once the
 * object closes, that mask picks the plain constructor when every key appeared, or a reflectively
 * found constructor that also takes the mask when some keys were absent. toJson writes the keys
 * back in the order of the options table.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ObjectProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ObjectProfile>() {
    @Volatile
    private var constructorRef: Constructor<ObjectProfile>? = null

    /**
     * The order of keys here fixes the index that selectName returns. That index picks both the
     * when branch and the mask bit in fromJson, so adding or reordering a key means renumbering
     * both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "ageRange",
        "appId",
        "env",
        "mobileId",
        "deviceId",
        "username",
        "accessToken",
        "fcmToken",
        "fullName",
        "photoUrl",
        "displayName",
        "email",
        "country",
        "city"
    )
    
    /**
     * One String adapter serves all fourteen string keys. The "id" argument only names the
     * property in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Uses the boxed Integer type so that a JSON null comes back as null rather than failing, as a
     * primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ageRange")
    
    override fun fromJson(reader: JsonReader): ObjectProfile {
        reader.beginObject()
        
        var id: String? = null
        var ageRange: Int? = null
        var appId: String? = null
        var env: String? = null
        var mobileId: String? = null
        var deviceId: String? = null
        var username: String? = null
        var accessToken: String? = null
        var fcmToken: String? = null
        var fullName: String? = null
        var photoUrl: String? = null
        var displayName: String? = null
        var email: String? = null
        var country: String? = null
        var city: String? = null
        
        // Starts with every bit set, and key index i clears bit i. A bit still set among the low
        // fifteen therefore marks a key missing from the JSON. A key present with a JSON null
        // still clears its bit, so its parameter gets null, not a default. A repeated key
        // overwrites its local and clears the same bit again.
        var mask = -1
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ageRange = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    appId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    env = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    mobileId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    fcmToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    fullName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    photoUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                -1 -> {
                    // Names not found in options are consumed together with their values, however
                    // deeply nested, so unknown keys never stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        
        // -32768 has every bit set except the low fifteen, which happens only when all fifteen
        // keys were seen. For example, JSON holding only id and email clears bits 0 and 12. That
        // gives -1 - 1 - 4096 = -4098, so the reflective branch runs.
        return if (mask == -32768) {
            ObjectProfile(
                id = id,
                ageRange = ageRange,
                appId = appId,
                env = env,
                mobileId = mobileId,
                deviceId = deviceId,
                username = username,
                accessToken = accessToken,
                fcmToken = fcmToken,
                fullName = fullName,
                photoUrl = photoUrl,
                displayName = displayName,
                email = email,
                country = country,
                city = city
            )
        } else {
            // Handle case where not all parameters are provided
            val constructor = this.constructorRef ?: ObjectProfile::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            
            // The Kotlin-generated constructor takes the fifteen values, then the mask, then a
            // null marker argument that only sets this signature apart. Bits still set in the mask
            // tell it which parameters to replace with their declared defaults.
            constructor.newInstance(
                id,
                ageRange,
                appId,
                env,
                mobileId,
                deviceId,
                username,
                accessToken,
                fcmToken,
                fullName,
                photoUrl,
                displayName,
                email,
                country,
                city,
                mask,
                null
            )
        }
    }
    
    /**
     * Rejects a null object, so callers that need nulls must wrap the adapter with nullSafe().
     * Every key is written in options order. A null field goes through the writer's null handling,
     * so whether its key appears depends on that writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ObjectProfile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        
        writer.name("ageRange")
        nullableIntAdapter.toJson(writer, value.ageRange)
        
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value.appId)
        
        writer.name("env")
        nullableStringAdapter.toJson(writer, value.env)
        
        writer.name("mobileId")
        nullableStringAdapter.toJson(writer, value.mobileId)
        
        writer.name("deviceId")
        nullableStringAdapter.toJson(writer, value.deviceId)
        
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        
        writer.name("accessToken")
        nullableStringAdapter.toJson(writer, value.accessToken)
        
        writer.name("fcmToken")
        nullableStringAdapter.toJson(writer, value.fcmToken)
        
        writer.name("fullName")
        nullableStringAdapter.toJson(writer, value.fullName)
        
        writer.name("photoUrl")
        nullableStringAdapter.toJson(writer, value.photoUrl)
        
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(ObjectProfile)"
}
