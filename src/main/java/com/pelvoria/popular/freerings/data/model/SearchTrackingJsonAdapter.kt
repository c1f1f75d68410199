/*
 * Converts SearchTracking objects to and from JSON objects with Moshi. Each of the five fields is
 * read or written through a per-type adapter that is fetched once from the Moshi instance passed
 * in. Reading collects each recognised key into a nullable local and skips keys it does not know.
 * The object is built only after the closing brace, so every field must be present and non-null.
 * Writing emits all five keys in a fixed order and rejects a null value rather than writing JSON
 * null.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.tp.tracking.event.SearchFrom
import com.tp.tracking.event.SearchType
import com.squareup.moshi.internal.Util

class SearchTrackingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchTracking>() {
  /**
   * selectName returns a position in this list, so this order must match the branches in fromJson:
   * keyword is 0 and searchTime is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("keyword", "size", "searchType",
      "searchFrom", "searchTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "keyword")

  /**
   * Shared by size and searchTime, which are both Int fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")

  private val searchTypeAdapter: JsonAdapter<SearchType> =
      moshi.adapter(SearchType::class.java, emptySet(), "searchType")

  private val searchFromAdapter: JsonAdapter<SearchFrom> =
      moshi.adapter(SearchFrom::class.java, emptySet(), "searchFrom")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SearchTracking").append(')')
  }

  override fun fromJson(reader: JsonReader): SearchTracking {
    var keyword: String? = null
    var size: Int? = null
    var searchType: SearchType? = null
    var searchFrom: SearchFrom? = null
    var searchTime: Int? = null
    reader.beginObject()
    // A key that appears twice is read twice, and the later value replaces the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> keyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword", "keyword",
            reader)
        1 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        2 -> searchType = searchTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchType",
            "searchType", reader)
        3 -> searchFrom = searchFromAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("searchFrom", "searchFrom", reader)
        4 -> searchTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchTime",
            "searchTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the input leaves its local null and throws here, after the whole object
    // has been consumed. A key present with JSON null has already thrown in the loop above.
    return SearchTracking(
        keyword = keyword ?: throw Util.missingProperty("keyword", "keyword", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader),
        searchType = searchType ?: throw Util.missingProperty("searchType", "searchType", reader),
        searchFrom = searchFrom ?: throw Util.missingProperty("searchFrom", "searchFrom", reader),
        searchTime = searchTime ?: throw Util.missingProperty("searchTime", "searchTime", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchTracking?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keyword")
    stringAdapter.toJson(writer, value_.keyword)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.name("searchType")
    searchTypeAdapter.toJson(writer, value_.searchType)
    writer.name("searchFrom")
    searchFromAdapter.toJson(writer, value_.searchFrom)
    writer.name("searchTime")
    intAdapter.toJson(writer, value_.searchTime)
    writer.endObject()
  }
}
