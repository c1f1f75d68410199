/*
 * Moshi adapter for one home page: the ringtone list under data, read through the Moshi-supplied
 * List<Ringtone> adapter, and the next page id under pageId. Both keys are required and must be
 * non-null, and unknown keys are skipped.
 */
package com.pelvoria.popular.freerings.data.model

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeRingtoneJsonAdapter(moshi: Moshi) : JsonAdapter<HomeRingtone>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "pageId")
    private val listOfRingtoneAdapter: JsonAdapter<List<Ringtone>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Ringtone::class.java), emptySet(), "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pageId")

    override fun toString(): String = "GeneratedJsonAdapter(HomeRingtone)"

    override fun fromJson(reader: JsonReader): HomeRingtone {
        var data_: List<Ringtone>? = null
        var pageId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null for either key throws at once, while an empty data array is accepted.
                0 -> data_ = listOfRingtoneAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                1 -> pageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId", "pageId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only after the object ends, data first. Example:
        // {"data":[],"pageId":"p2"} gives an empty page pointing at p2, while {"data":[]} throws
        // for pageId.
        return HomeRingtone(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
            pageId = pageId ?: throw Util.missingProperty("pageId", "pageId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HomeRingtone?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        listOfRingtoneAdapter.toJson(writer, value_.data)
        writer.name("pageId")
        stringAdapter.toJson(writer, value_.pageId)
        writer.endObject()
    }
}
