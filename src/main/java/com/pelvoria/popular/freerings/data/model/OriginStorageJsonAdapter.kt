/*
 * Converts OriginStorage to and from a JSON object with keys lang, folderSupport, storageOrigin
 * and storageNCVN. fromJson reads the keys in any order into nullable locals and rejects an
 * explicit null for any of them. Its mask tracks only lang, because lang is the one parameter with
 * a default. Once the object closes, the mask decides between the plain constructor and a
 * reflectively found one that fills in lang's default. toJson writes all four keys back in order.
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
class OriginStorageJsonAdapter(moshi: Moshi): JsonAdapter<OriginStorage>() {
    /**
     * Found on the first JSON object that lacks lang, then reused for later ones.
     */
    @Volatile
    private var constructorRef: Constructor<OriginStorage>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("lang", "folderSupport", "storageOrigin", "storageNCVN")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "lang")

    /**
     * The capacity 35 is the exact length of "GeneratedJsonAdapter(OriginStorage)": 21 + 13 + 1
     * characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("OriginStorage").append(')')
    }

    override fun fromJson(reader: JsonReader): OriginStorage {
        var lang: String? = null
        var folderSupport: String? = null
        var storageOrigin: String? = null
        var storageNCVN: String? = null
        // Only bit 0 is used, and clearing it records that lang was present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A lang key with a null value throws here instead of falling back to the
                    // default.
                    lang = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lang", "lang", reader)
                    mask = mask and 1.inv()
                }

                // The three required keys need no mask bits because they have no defaults. Their
                // absence is caught after the loop.
                1 -> folderSupport = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderSupport", "folderSupport", reader)
                2 -> storageOrigin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storageOrigin", "storageOrigin", reader)
                3 -> storageNCVN = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storageNCVN", "storageNCVN", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared, which means lang was read, so lang!! cannot fail here. The
        // other three keys still throw missingProperty if they are absent.
        return if (mask == -2) {
            OriginStorage(
                lang = lang!!,
                folderSupport = folderSupport ?: throw Util.missingProperty("folderSupport", "folderSupport", reader),
                storageOrigin = storageOrigin ?: throw Util.missingProperty("storageOrigin", "storageOrigin", reader),
                storageNCVN = storageNCVN ?: throw Util.missingProperty("storageNCVN", "storageNCVN", reader)
            )

        } else {
            @Suppress("DEPRECATION")
            val constructor = this.constructorRef ?: OriginStorage::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Here lang is null and the mask is still -1. Bit 0 therefore tells the constructor to
            // use the default "en_OT". The required keys are checked in argument order before the
            // call.
            constructor.newInstance(
                lang, folderSupport ?: throw Util.missingProperty("folderSupport", "folderSupport", reader),
                storageOrigin ?: throw Util.missingProperty("storageOrigin", "storageOrigin", reader),
                storageNCVN ?: throw Util.missingProperty("storageNCVN", "storageNCVN", reader),
                mask,
                null
            )
        }
    }

    /**
     * Throws on a null object, and otherwise writes all four keys, including lang, every time.
     */
    override fun toJson(writer: JsonWriter, storage: OriginStorage?) {
        if (storage == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lang")
        stringAdapter.toJson(writer, storage.lang)
        writer.name("folderSupport")
        stringAdapter.toJson(writer, storage.folderSupport)
        writer.name("storageOrigin")
        stringAdapter.toJson(writer, storage.storageOrigin)
        writer.name("storageNCVN")
        stringAdapter.toJson(writer, storage.storageNCVN)
        writer.endObject()
    }
}
