/*
 * Converts Notify objects to and from JSON objects with eight string keys, using one shared String
 * adapter for every value. fromJson matches keys against a fixed options table and keeps each
 * value in a nullable local. It also tracks in a bit mask whether "type" appeared. When it did,
 * Notify is built directly; otherwise a constructor found by reflection is called with the mask,
 * and that constructor is cached in constructorRef after the first lookup. toJson writes the same
 * keys back in table order.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NotifyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Notify>() {
    /**
     * Set after the first reflective lookup and read by later calls. Two threads may both do the
     * lookup and each store an equivalent constructor, so this field only saves repeated work.
     */
    @Volatile
    private var constructorRef: Constructor<Notify>? = null

    /**
     * selectName returns the position in this list, so the order here must match the when branches
     * in fromJson: "id" is 0 and "type" is 7.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "description",
            "objectId",
            "countries",
            "time",
            "timeOrigin",
            "type",
        )

    /**
     * Shared by all eight properties. None of them accepts JSON null, and each branch in fromJson
     * checks that itself.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "id",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"Notify"})"

    override fun fromJson(reader: JsonReader): Notify {
        reader.beginObject()
        // Bit 7 is cleared once "type", the only property with a default value, has been read.
        var mask0 = -1
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var objectId: String? = null
        var countries: String? = null
        var time: String? = null
        var timeOrigin: String? = null
        var type: String? = null

        // A key seen twice is read twice, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys must be consumed together with their values, or the next
                    // selectName would land on the leftover value.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once, unlike an absent key, which is only
                // detected after the loop.
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                1 -> name =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )
                2 -> description =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description",
                        "description",
                        reader,
                    )
                3 -> objectId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "objectId",
                        "objectId",
                        reader,
                    )
                4 -> countries =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countries",
                        "countries",
                        reader,
                    )
                5 -> time =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time",
                        "time",
                        reader,
                    )
                6 -> timeOrigin =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeOrigin",
                        "timeOrigin",
                        reader,
                    )
                7 -> {
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                    // Example: -1 is 0xFFFFFFFF, and clearing bit 7 gives 0xFFFFFF7F, which equals
                    // 0x80.inv() and selects the direct constructor call below.
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // This is true only when "type" was read, since no other branch touches the mask. The
        // seven other keys are still checked in argument order, and the first missing one throws.
        if (mask0 == 0x80.inv()) {
            return Notify(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                objectId = objectId ?: throw Util.missingProperty("objectId", "objectId", reader),
                countries = countries ?: throw Util.missingProperty("countries", "countries", reader),
                time = time ?: throw Util.missingProperty("time", "time", reader),
                timeOrigin = timeOrigin ?: throw Util.missingProperty("timeOrigin", "timeOrigin", reader),
                type = type as String,
            )
        }
        // "type" was absent: the synthetic constructor fills in its default value.
        val localConstructor: Constructor<Notify> =
            this.constructorRef ?: Notify::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // On this path the mask is still -1 and type is null. The trailing null fills the marker
        // parameter, and missing keys throw before the call, just as in the direct path.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            objectId ?: throw Util.missingProperty("objectId", "objectId", reader),
            countries ?: throw Util.missingProperty("countries", "countries", reader),
            time ?: throw Util.missingProperty("time", "time", reader),
            timeOrigin ?: throw Util.missingProperty("timeOrigin", "timeOrigin", reader),
            type,
            mask0,
            null,
        )
    }

    /**
     * Writes all eight keys in a fixed order, so the output always contains "type" even when the
     * parsed input lacked it.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Notify?,
    ) {
        // The check comes before beginObject, so a null value leaves nothing partly written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("objectId")
        stringAdapter.toJson(writer, value_.objectId)
        writer.name("countries")
        stringAdapter.toJson(writer, value_.countries)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.name("timeOrigin")
        stringAdapter.toJson(writer, value_.timeOrigin)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
