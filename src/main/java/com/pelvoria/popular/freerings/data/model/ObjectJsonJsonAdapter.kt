/*
 * Converts between Moshi JSON and ObjectJson, reading and writing the keys data, message, status
 * and hasnext. The constructor gets one child adapter per value type from the given Moshi
 * instance. fromJson uses the Options table to turn each key into an index and stores each value
 * in a nullable local. It builds ObjectJson only after the closing brace, so keys may come in any
 * order. toJson writes the four keys in a fixed order through the same child adapters.
 */
package com.pelvoria.popular.freerings.data.model

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ObjectJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ObjectJson>() {
    /**
     * selectName returns data as 0, message 1, status 2 and hasnext 3, and -1 for any other key,
     * so reordering this list means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status", "hasnext")
    private val listOfRingtoneAdapter: JsonAdapter<List<Ringtone>> = moshi.adapter<List<Ringtone>>(Types.newParameterizedType(MutableList::class.java, Ringtone::class.java), emptySet(), "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "message")
    /**
     * The boxed Boolean type lets a JSON null for hasnext come back as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasnext")

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("ObjectJson").append(')')
        }

    override fun fromJson(reader: JsonReader): ObjectJson {
        var data_: List<Ringtone>? = null
        var message: String? = null
        var status: String? = null
        var hasnext: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for data throws at once, while an absent data key fails only
                // later, when the object is built.
                0 ->
                    data_ = listOfRingtoneAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                1 ->
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                2 ->
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                // hasnext is the only key here that may be null or absent without an error.
                3 ->
                    hasnext = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required local still null after the whole object was read throws missingProperty;
        // for example, {"data":[],"message":"ok"} fails on status.
        return ObjectJson(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            hasnext = hasnext
        )
    }

    override fun toJson(writer: JsonWriter, value_: ObjectJson?) {
        if (value_ == null) {
            // A null value is rejected instead of being written as JSON null; a caller must use
            // nullSafe() to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfRingtoneAdapter.toJson(writer, value_.data)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("hasnext")
        nullableBooleanAdapter.toJson(writer, value_.hasnext)
        writer.endObject()
    }
}
