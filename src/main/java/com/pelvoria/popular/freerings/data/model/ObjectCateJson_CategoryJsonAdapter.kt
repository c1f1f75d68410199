/*
 * Converts between JSON objects and ObjectCateJson.Category for Moshi, reading the keys id, name,
 * url and contentTypeId and writing all four back. fromJson stores each value in a local and
 * records in a bit mask which defaulted parameters were supplied. It then either calls the
 * constructor directly or calls a defaults-taking constructor found by reflection.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

class ObjectCateJson_CategoryJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<ObjectCateJson.Category>() {
  /**
   * The order here is the index selectName returns, so cases 0 to 3 in fromJson map to id, name,
   * url and contentTypeId.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "name", "url", "contentTypeId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "url")

  /**
   * Caches the defaults-taking constructor after the first object that lacks url or contentTypeId,
   * so later calls skip the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ObjectCateJson.Category>? = null

  override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("ObjectCateJson.Category").append(')') }

  override fun fromJson(reader: JsonReader): ObjectCateJson.Category {
    var id: String? = null
    var name: String? = null
    var url: String? = null
    var contentTypeId: String? = null
    // Bits cleared for properties that were read and have constructor defaults
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped together with their values, so extra fields in the
      // payload are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        2 -> {
          url = nullableStringAdapter.fromJson(reader)
          // Clearing bit 4 marks url as given even when its JSON value is null, so an explicit
          // null replaces the constructor default.
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          contentTypeId = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("contentTypeId", "contentTypeId", reader)
          mask0 = mask0 and 8.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // -1 with bits 4 and 8 cleared is -13, meaning both url and contentTypeId were present;
    // contentTypeId can only be non-null then, which allows the cast.
    if (mask0 == -13) {
      return ObjectCateJson.Category(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        url = url,
        contentTypeId = contentTypeId as String
      )
    }
    // Example: JSON with only id, name and url leaves mask0 at -5. The reflective call passes that
    // mask so the constructor default fills contentTypeId, and the trailing null fills the marker
    // parameter.
    val localConstructor: Constructor<ObjectCateJson.Category> = this.constructorRef ?:
        ObjectCateJson.Category::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        id ?: throw missingProperty("id", "id", reader),
        name ?: throw missingProperty("name", "name", reader),
        url,
        contentTypeId,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ObjectCateJson.Category?) {
    // Null values are rejected here, so callers that need null output must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("contentTypeId")
    stringAdapter.toJson(writer, value_.contentTypeId)
    writer.endObject()
  }
}
