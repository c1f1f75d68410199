/*
 * Reads and writes ObjectCountry as a JSON object with Moshi, mapping each of seven keys to a
 * constructor argument. ip, hostname, postal and loc accept null through the nullable string
 * adapter, while city, region and country must be present and non-null.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ObjectCountryJsonAdapter(moshi: Moshi) : JsonAdapter<ObjectCountry>() {
    /**
     * selectName returns a key's index in this list, which is the number each when branch in
     * fromJson matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ip", "hostname", "city", "region", "country", "postal", "loc")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf<Annotation>(), "ip")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(), "city")

    override fun toString(): String = "GeneratedJsonAdapter(${"ObjectCountry"})"

    /**
     * Keys may arrive in any order and a repeated key overwrites the earlier value; the object is
     * built only after endObject.
     */
    override fun fromJson(reader: JsonReader): ObjectCountry {
        reader.beginObject()
        var ip: String? = null; var hostname: String? = null; var city: String? = null
        var region: String? = null; var country: String? = null; var postal: String? = null; var loc: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0    -> ip = nullableStringAdapter.fromJson(reader)
                1    -> hostname = nullableStringAdapter.fromJson(reader)
                // A JSON null here throws unexpectedNull at once, while an absent key is only
                // caught after the loop by missingProperty.
                2    -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                3    -> region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region", reader)
                4    -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                5    -> postal = nullableStringAdapter.fromJson(reader)
                6    -> loc = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No property has a default, so the constructor is called directly; absent optional keys
        // such as postal become null.
        return ObjectCountry(
            ip,
            hostname,
            city    ?: throw Util.missingProperty("city", "city", reader),
            region  ?: throw Util.missingProperty("region", "region", reader),
            country ?: throw Util.missingProperty("country", "country", reader),
            postal,
            loc
        )
    }

    /**
     * Throws on a null object rather than writing JSON null, and writes every key, emitting null
     * for absent optional values.
     */
    override fun toJson(writer: JsonWriter, value_: ObjectCountry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ip");       nullableStringAdapter.toJson(writer, value_.ip)
        writer.name("hostname"); nullableStringAdapter.toJson(writer, value_.hostname)
        writer.name("city");     stringAdapter.toJson(writer, value_.city)
        writer.name("region");   stringAdapter.toJson(writer, value_.region)
        writer.name("country");  stringAdapter.toJson(writer, value_.country)
        writer.name("postal");   nullableStringAdapter.toJson(writer, value_.postal)
        writer.name("loc");      nullableStringAdapter.toJson(writer, value_.loc)
        writer.endObject()
    }
}
