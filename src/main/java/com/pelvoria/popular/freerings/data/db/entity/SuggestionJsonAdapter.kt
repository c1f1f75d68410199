/*
 * Moshi adapter that converts a Suggestion to and from a JSON object. fromJson fills a default
 * Suggestion in place as keys arrive, so key order does not matter and a repeated key keeps its
 * last value. toJson writes all five properties in a fixed order.
 */
package com.pelvoria.popular.freerings.data.db.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Missing keys keep the defaults of Suggestion; an explicit null for name, id or time throws.
 */
class SuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<Suggestion>() {
    /**
     * The when in fromJson matches on this index order, 0 for name through 4 for time, so
     * reordering the names would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "searchkey", "type", "time")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "searchkey")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

    override fun toString(): String = "GeneratedJsonAdapter(Suggestion)"

    override fun fromJson(reader: JsonReader): Suggestion {
        val value = Suggestion()
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"name":"rock","type":"category","extra":1} gives name rock, id empty,
            // searchkey null, type category and time 0, and the unknown key extra is skipped with
            // its value.
            when (reader.selectName(options)) {
                0 -> value.name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> value.id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // An explicit null here sets the field to null instead of throwing, unlike name,
                // id and time.
                2 -> value.searchkey = nullableStringAdapter.fromJson(reader)
                3 -> value.type = nullableStringAdapter.fromJson(reader)
                4 -> value.time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value_: Suggestion?) {
        // Writing a null Suggestion fails immediately; only a nullSafe wrapper lets null through.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("searchkey")
        nullableStringAdapter.toJson(writer, value_.searchkey)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.endObject()
    }
}
