/*
 * Converts Settings to and from JSON with Moshi. One String adapter serves both country and
 * pageId, and a list adapter handles the ringtones array. Reading accepts keys in any order and
 * skips unknown ones. Only country must be present, but a JSON null for any of the three keys
 * throws.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Settings>() {
  /**
   * Positions in this list are the indices that fromJson's when branches match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("country", "pageId", "ringtones")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "country")

  private val listOfDefaultRingtoneAdapter: JsonAdapter<List<DefaultRingtone>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DefaultRingtone::class.java),
      emptySet(), "ringtones")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Settings").append(')')
  }

  override fun fromJson(reader: JsonReader): Settings {
    var country: String? = null
    var pageId: String? = null
    var ringtones: List<DefaultRingtone>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country",
            reader)
        1 -> pageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId", "pageId",
            reader)
        2 -> ringtones = listOfDefaultRingtoneAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ringtones", "ringtones", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Country goes through the constructor, and the other two are assigned afterwards and keep
    // their defaults when absent: {"country":"US"} yields an empty pageId and an empty ringtones
    // list.
    return Settings(
        country = country ?: throw Util.missingProperty("country", "country", reader)
    ).apply {
      this.pageId = pageId ?: this.pageId
      this.ringtones = ringtones ?: this.ringtones
    }
  }

  override fun toJson(writer: JsonWriter, value_: Settings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are always written, so a Settings read without pageId is written back with an
    // empty pageId.
    writer.beginObject()
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("pageId")
    stringAdapter.toJson(writer, value_.pageId)
    writer.name("ringtones")
    listOfDefaultRingtoneAdapter.toJson(writer, value_.ringtones)
    writer.endObject()
  }
}
