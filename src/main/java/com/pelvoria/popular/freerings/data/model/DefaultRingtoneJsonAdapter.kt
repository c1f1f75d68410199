/*
 * Moshi adapter for DefaultRingtone that reads all four string keys through a single loop. Each
 * value goes into the names slot at its option position. The result then falls back, slot by slot,
 * to a freshly built default instance.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Missing keys keep the defaults of DefaultRingtone. */
class DefaultRingtoneJsonAdapter(moshi: Moshi) : JsonAdapter<DefaultRingtone>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "path", "hometype")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(DefaultRingtone)"

    override fun fromJson(reader: JsonReader): DefaultRingtone {
        val names = arrayOfNulls<String>(4)
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else {
                val name = options.strings()[index]
                // The slot index is also the option position, so an explicit null names its key in
                // the error; for example, "hometype":null throws for hometype.
                names[index] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(name, name, reader)
            }
        }
        reader.endObject()
        val default = DefaultRingtone()
        // Slots 0 to 3 must match id, name, path and hometype in that order; {"id":"5"} gives
        // DefaultRingtone("5", "", "", "none").
        return DefaultRingtone(
            id = names[0] ?: default.id,
            name = names[1] ?: default.name,
            path = names[2] ?: default.path,
            hometype = names[3] ?: default.hometype
        )
    }

    override fun toJson(writer: JsonWriter, value_: DefaultRingtone?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("hometype")
        stringAdapter.toJson(writer, value_.hometype)
        writer.endObject()
    }
}
