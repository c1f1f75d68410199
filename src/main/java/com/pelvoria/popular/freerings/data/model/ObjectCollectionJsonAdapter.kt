/*
 * Reads and writes ObjectCollection JSON for Moshi and requires the keys data, message and status.
 * fromJson loops over the object's keys, fills one local per matched key and builds the object
 * after endObject. toJson writes the same three keys in a fixed order.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ObjectCollectionJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<ObjectCollection>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("data", "message", "status")

  /**
   * Requested for the parameterized type List<Collection>, so Moshi builds a list adapter that
   * converts each element with the Collection adapter it resolves.
   */
  private val listOfCollectionAdapter: JsonAdapter<List<ObjectCollection.Collection>> =
      moshi.adapter<List<ObjectCollection.Collection>>(Types.newParameterizedType(List::class.java,
      ObjectCollection.Collection::class.java), emptySet(), "data")

  /**
   * Shared by message and status, which are both non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("ObjectCollection").append(')') }

  override fun fromJson(reader: JsonReader): ObjectCollection {
    var data: List<ObjectCollection.Collection>? = null
    var message: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for data throws instead of becoming an empty list; the error names the
          // property data_ and the JSON key data.
          data = listOfCollectionAdapter.fromJson(reader) ?:
              throw unexpectedNull("data_", "data", reader)
        }
        1 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message",
            reader)
        2 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
            reader)
        else -> Unit
      }
    }
    reader.endObject()
    // ObjectCollection has no defaults, so no mask is kept and any key absent from the JSON throws
    // missingProperty here. A repeated key keeps its last value.
    return ObjectCollection(
      data = data ?: throw missingProperty("data_", "data", reader),
      message = message ?: throw missingProperty("message", "message", reader),
      status = status ?: throw missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ObjectCollection?) {
    // Only non-null values are accepted; callers that need null output wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfCollectionAdapter.toJson(writer, value_.data)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
