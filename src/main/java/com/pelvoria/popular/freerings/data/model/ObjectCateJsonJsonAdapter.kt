/*
 * Reads and writes ObjectCateJson as a JSON object with "data", "message" and "status" keys, where
 * "status" fills the statusCode property. fromJson collects each value into a nullable local,
 * skips unknown keys, and builds the object only after the closing brace is consumed. The category
 * list goes to a list adapter that Moshi resolves for Category elements. All three keys are
 * required and may not be null, so there is no defaults path.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ObjectCateJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ObjectCateJson>() {
    /**
     * selectName returns the index in this list, which must match the when branches: "data" is 0,
     * "message" is 1 and "status" is 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "data",
            "message",
            "status",
        )

    /**
     * Built for the parameterized type MutableList<Category>, so each element passes through the
     * adapter Moshi resolves for Category.
     */
    private val mutableListOfCategoryAdapter: JsonAdapter<MutableList<ObjectCateJson.Category>> =
        moshi.adapter<MutableList<ObjectCateJson.Category>>(
            Types.newParameterizedType(
                MutableList::class.java,
                ObjectCateJson.Category::class.java,
            ),
            emptySet(),
            "data",
        )

    /**
     * Shared by the message and status values.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "message",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"ObjectCateJson"})"

    override fun fromJson(reader: JsonReader): ObjectCateJson {
        reader.beginObject()
        var data_: MutableList<ObjectCateJson.Category>? = null
        var message: String? = null
        var statusCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Error messages name the local "data_" alongside the JSON key "data". An explicit
                // null list throws here, and a repeated key keeps the last value read.
                0 ->
                    data_ =
                        mutableListOfCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "data_",
                            "data",
                            reader,
                        )

                1 ->
                    message =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "message",
                            "message",
                            reader,
                        )

                2 ->
                    statusCode =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "statusCode",
                            "status",
                            reader,
                        )
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so if both "data" and "status" are absent,
        // the error names data_.
        return ObjectCateJson(
            data_ ?: throw Util.missingProperty("data_", "data", reader),
            message ?: throw Util.missingProperty("message", "message", reader),
            statusCode ?: throw Util.missingProperty("statusCode", "status", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ObjectCateJson?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Keys are written in the same order as the options table, and statusCode is written under
        // the JSON name "status".
        mutableListOfCategoryAdapter.toJson(writer, value_.data)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        stringAdapter.toJson(writer, value_.statusCode)
        writer.endObject()
    }
}
