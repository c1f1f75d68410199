/*
 * Moshi adapter for JsonSetting in which both keys are optional: an absent key leaves its property
 * null, and this adapter itself never throws for a missing key. Nested values go through the
 * adapters Moshi supplies for CommonInfo and List<Settings>.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class JsonSettingJsonAdapter(moshi: Moshi) : JsonAdapter<JsonSetting>() {
    private val options: JsonReader.Options = JsonReader.Options.of("commonInfo", "serverInfo")
    private val nullableCommonInfoAdapter: JsonAdapter<CommonInfo?> = moshi.adapter(CommonInfo::class.java, emptySet(), "commonInfo")
    private val nullableListOfSettingsAdapter: JsonAdapter<List<Settings>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Settings::class.java), emptySet(), "serverInfo")

    override fun toString(): String = "GeneratedJsonAdapter(JsonSetting)"

    override fun fromJson(reader: JsonReader): JsonSetting {
        var commonInfo: CommonInfo? = null
        var serverInfo: List<Settings>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated commonInfo or serverInfo key keeps its last value.
                0 -> commonInfo = nullableCommonInfoAdapter.fromJson(reader)
                1 -> serverInfo = nullableListOfSettingsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, commonInfo then serverInfo; {"serverInfo":[]} gives a null
        // commonInfo and an empty list.
        return JsonSetting(commonInfo, serverInfo)
    }

    override fun toJson(writer: JsonWriter, value_: JsonSetting?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("commonInfo")
        nullableCommonInfoAdapter.toJson(writer, value_.commonInfo)
        writer.name("serverInfo")
        nullableListOfSettingsAdapter.toJson(writer, value_.serverInfo)
        writer.endObject()
    }
}
