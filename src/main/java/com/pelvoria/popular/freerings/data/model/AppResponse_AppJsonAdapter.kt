/*
 * Moshi adapter for one promoted app. fromJson gathers the four keys into locals and then builds
 * AppResponse.App, requiring id, name and url while allowing urlImg to be absent or null. toJson
 * writes all four keys in declaration order.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppResponse_AppJsonAdapter(moshi: Moshi) : JsonAdapter<AppResponse.App>() {
    /**
     * Positions 0 to 3 map to id, name, url and urlImg in the when below, so this order must stay
     * aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "url", "urlImg")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "urlImg")

    override fun toString(): String = "GeneratedJsonAdapter(AppResponse.App)"

    override fun fromJson(reader: JsonReader): AppResponse.App {
        var id: String? = null
        var name: String? = null
        var url: String? = null
        var urlImg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value for any required key fails at once, in the middle of the object,
                // and the error names that key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                3 -> urlImg = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys missing from the object fail here, checked in the order id, name, url, so
        // the first missing one is reported. Example: {"id":"7","name":"Tones","url":"u"} gives an
        // App with urlImg null, and dropping url throws for url.
        return AppResponse.App(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            urlImg = urlImg
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppResponse.App?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("urlImg")
        nullableStringAdapter.toJson(writer, value_.urlImg)
        writer.endObject()
    }
}
