/*
 * Converts ObjectCollection.Collection to and from a JSON object with Moshi, reading seven fixed
 * keys through type-specific adapters. fromJson matches keys by index against one options table
 * and records in a bit mask which defaulted properties arrived. It then builds the object with
 * either the primary constructor or a cached reflective defaults constructor, depending on that
 * mask. toJson writes the same seven keys back in a fixed order.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ObjectCollection_CollectionJsonAdapter(moshi: Moshi) : JsonAdapter<ObjectCollection.Collection>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson and
     * their mask bits are keyed to these positions, so adding or moving a key means renumbering
     * both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "url", "hashtag", "ntfTitle", "collType", "contentTypeId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(), "id")
    /**
     * ntfTitle is the only property read through the nullable adapter, so a JSON null there is
     * kept, while a null for any other key throws unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf<Annotation>(), "ntfTitle")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, setOf<Annotation>(), "collType")

    /**
     * Volatile makes a stored constructor visible to other threads; concurrent first calls may
     * each do the same lookup, and either result serves.
     */
    @Volatile
    private var constructorRef: Constructor<ObjectCollection.Collection>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ObjectCollection.Collection"})"

    override fun fromJson(reader: JsonReader): ObjectCollection.Collection {
        reader.beginObject()
        var id: String? = null; var name: String? = null; var url: String? = null
        var hashtag: String? = null; var ntfTitle: String? = null; var collType: Int = 0; var contentTypeId: String? = null
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0    -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1    -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2    -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    // Bit n is cleared for option index n, so url at index 2 clears 4; id and name
                    // have no defaults, keep their bits and are checked separately.
                    mask = mask and 4.inv()
                }
                3    -> {
                    hashtag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hashtag", "hashtag", reader)
                    mask = mask and 8.inv()
                }
                4    -> {
                    ntfTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5    -> {
                    collType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collType", "collType", reader)
                    mask = mask and 0x20.inv()
                }
                6    -> {
                    contentTypeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentTypeId", "contentTypeId", reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // The cleared bits 4+8+0x10+0x20+0x40 total 124, and -1 minus 124 is -125; if url were
        // absent, bit 4 stays set, mask is -121 and the reflective path runs.
        if (mask == -125) {
            // Every property with a default value was present, so the primary constructor is enough
            return ObjectCollection.Collection(
                id              ?: throw Util.missingProperty("id", "id", reader),
                name            ?: throw Util.missingProperty("name", "name", reader),
                url as String,
                hashtag as String,
                ntfTitle,
                collType,
                contentTypeId as String
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing properties
        val localConstructor: Constructor<ObjectCollection.Collection> = this.constructorRef
            ?: ObjectCollection.Collection::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask follows the seven values, then a null marker; set bits make the constructor use
        // defaults for those arguments, so an unread null url or 0 collType is not used.
        return localConstructor.newInstance(
            id              ?: throw Util.missingProperty("id", "id", reader),
            name            ?: throw Util.missingProperty("name", "name", reader),
            url,
            hashtag,
            ntfTitle,
            collType,
            contentTypeId,
            mask,
            null
        )
    }

    /**
     * Throws on a null object instead of writing JSON null; only ntfTitle can be written as a null
     * value.
     */
    override fun toJson(writer: JsonWriter, value_: ObjectCollection.Collection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id");             stringAdapter.toJson(writer, value_.id)
        writer.name("name");           stringAdapter.toJson(writer, value_.name)
        writer.name("url");            stringAdapter.toJson(writer, value_.url)
        writer.name("hashtag");        stringAdapter.toJson(writer, value_.hashtag)
        writer.name("ntfTitle");       nullableStringAdapter.toJson(writer, value_.ntfTitle)
        writer.name("collType");       intAdapter.toJson(writer, value_.collType)
        writer.name("contentTypeId");  stringAdapter.toJson(writer, value_.contentTypeId)
        writer.endObject()
    }
}
