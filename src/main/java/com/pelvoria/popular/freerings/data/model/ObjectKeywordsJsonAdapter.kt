/*
 * Converts between Moshi JSON and ObjectKeywords through the keys data, message and status. A
 * Keyword list adapter and a String adapter are resolved once from Moshi in the constructor, and
 * the String adapter serves both message and status. Reading fills nullable locals in whatever
 * order keys arrive and skips unknown keys. It then requires all three, so a partial object fails
 * rather than yielding defaults. Writing always emits the three keys in the same order.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ObjectKeywordsJsonAdapter(moshi: Moshi) : JsonAdapter<ObjectKeywords>() {
    /**
     * The position of each name is the index matched in fromJson: 0 data, 1 message, 2 status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")
    private val listOfKeywordAdapter: JsonAdapter<List<Keyword>> = moshi.adapter<List<Keyword>>(Types.newParameterizedType(MutableList::class.java, Keyword::class.java), emptySet(), "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "message")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ObjectKeywords").append(')')
        }

    override fun fromJson(reader: JsonReader): ObjectKeywords {
        var data_: List<Keyword>? = null
        var message: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    data_ = listOfKeywordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                1 ->
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                2 ->
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty throws; for
        // example, {"data":[],"status":"1"} fails on message.
        return ObjectKeywords(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ObjectKeywords?) {
        // A null root object is refused; a caller wanting JSON null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfKeywordAdapter.toJson(writer, value_.data)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
