/*
 * Moshi adapter for the AppResponse wrapper object, whose only key is data. The list elements are
 * read and written through the adapter the Moshi instance supplies for List<AppResponse.App>.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val listOfAppAdapter: JsonAdapter<List<AppResponse.App>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppResponse.App::class.java), emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(AppResponse)"

    override fun fromJson(reader: JsonReader): AppResponse {
        var data_: List<AppResponse.App>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for data throws at once, while an empty array is accepted and
                // yields an empty list.
                0 -> data_ = listOfAppAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing data key throws only here, after the whole object, including any skipped
        // unknown keys, has been consumed.
        return AppResponse(data = data_ ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: AppResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        listOfAppAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
