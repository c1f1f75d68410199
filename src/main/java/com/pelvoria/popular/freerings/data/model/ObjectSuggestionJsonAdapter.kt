/*
 * Reads and writes ObjectSuggestion as a JSON object with keys data, message and status, all
 * required and non-null. fromJson collects each key into a nullable local and throws at once on an
 * explicit JSON null. After the object closes, it throws for any key it never saw. toJson writes
 * the three keys back in the same order.
 */
package com.pelvoria.popular.freerings.data.model

import com.pelvoria.popular.freerings.data.db.entity.Suggestion
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ObjectSuggestionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ObjectSuggestion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")
    /**
     * Builds the List<Suggestion> type at runtime so that Moshi supplies a list adapter. That
     * adapter decodes each element with whatever adapter Moshi holds for Suggestion.
     */
    private val listOfSuggestionAdapter: JsonAdapter<List<Suggestion>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Suggestion::class.java), emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * The capacity 38 is the exact length of "GeneratedJsonAdapter(ObjectSuggestion)": 21 + 16 + 1
     * characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ObjectSuggestion").append(')')
    }

    override fun fromJson(reader: JsonReader): ObjectSuggestion {
        var data_: List<Suggestion>? = null
        var message: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value. A null value fails here, and the
                // error names both the property and the JSON key.
                0 -> data_ = listOfSuggestionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)

                2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // Missing keys fail here, checked in parameter order. If both message and status are
        // absent, the message error is the one thrown.
        return ObjectSuggestion(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    /**
     * Throws on a null object instead of writing null, so callers must wrap the adapter with
     * nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, suggestion: ObjectSuggestion?) {
        if (suggestion == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfSuggestionAdapter.toJson(writer, suggestion.data)
        writer.name("message")
        stringAdapter.toJson(writer, suggestion.message)
        writer.name("status")
        stringAdapter.toJson(writer, suggestion.status)
        writer.endObject()
    }
}
