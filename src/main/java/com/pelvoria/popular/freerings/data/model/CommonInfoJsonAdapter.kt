/*
 * Converts CommonInfo to and from a JSON object that covers its sixteen mutable endpoint
 * properties. fromJson matches each key against a fixed Options table and holds parsed values in
 * locals. Only after the closing brace does it build a default CommonInfo and override the fields
 * that were read. Non-null properties reject a JSON null, while nullable ones keep a separate flag
 * so that an explicit null differs from an absent key. toJson writes the same sixteen keys in the
 * table's order, and Moshi finds this class for the @JsonClass-annotated model by its name.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlin.collections.emptySet
import com.squareup.moshi.internal.Util

class CommonInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CommonInfo>() {
    /**
     * Key order here fixes the indices that selectName returns, and the when branches in fromJson
     * depend on it, so adding or reordering a key means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("countryCodeURL", "endpointMnt", "haOrgStorage", "haServers", "isCoordinator", "originStoragePattern", "reqServer", "reqStorage", "server", "serverClt", "serverFailed", "serverNtf", "serverNtfV2", "servermin", "shareServer", "storage")

    /**
     * The trailing string names the property for Moshi's lookup. Both stringAdapter and
     * nullableStringAdapter come from String, so non-null is enforced only by the explicit checks
     * in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "countryCodeURL")

    /**
     * Uses the primitive boolean type, so the JSON value for isCoordinator must be a boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "isCoordinator")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "reqServer")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CommonInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): CommonInfo {
        // Each local starts null, meaning its key has not been seen. For nullable fields null is
        // also a valid value, which is why those fields carry extra Set flags.
        var countryCodeURL: String? = null
        var endpointMnt: String? = null
        var haOrgStorage: String? = null
        var haServers: String? = null
        var isCoordinator: Boolean? = null
        var originStoragePattern: String? = null
        var reqServer: String? = null
        var reqServerSet = false
        var reqStorage: String? = null
        var reqStorageSet = false
        var server: String? = null
        var serverSet = false
        var serverClt: String? = null
        var serverCltSet = false
        var serverFailed: String? = null
        var serverNtf: String? = null
        var serverNtfSet = false
        var serverNtfV2: String? = null
        var servermin: String? = null
        var serverminSet = false
        var shareServer: String? = null
        var storage: String? = null
        var storageSet = false
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    countryCodeURL = stringAdapter.fromJson(reader)
                    if (countryCodeURL == null) {
                        // A JSON null for a non-null property raises a JsonDataException that
                        // names the property and the reader's path.
                        throw Util.unexpectedNull("countryCodeURL", "countryCodeURL",
                            reader)
                    }
                }

                1 -> {
                    endpointMnt = stringAdapter.fromJson(reader)
                    if (endpointMnt == null) {
                        throw Util.unexpectedNull("endpointMnt", "endpointMnt", reader)
                    }
                }

                2 -> {
                    haOrgStorage = stringAdapter.fromJson(reader)
                    if (haOrgStorage == null) {
                        throw Util.unexpectedNull("haOrgStorage", "haOrgStorage", reader)
                    }
                }

                3 -> {
                    haServers = stringAdapter.fromJson(reader)
                    if (haServers == null) {
                        throw Util.unexpectedNull("haServers", "haServers", reader)
                    }
                }

                4 -> {
                    isCoordinator = booleanAdapter.fromJson(reader)
                    if (isCoordinator == null) {
                        throw Util.unexpectedNull("isCoordinator", "isCoordinator", reader)
                    }
                }

                5 -> {
                    originStoragePattern = stringAdapter.fromJson(reader)
                    if (originStoragePattern == null) {
                        throw Util.unexpectedNull("originStoragePattern",
                            "originStoragePattern", reader)
                    }
                }

                6 -> {
                    reqServer = nullableStringAdapter.fromJson(reader)
                    // The flag records that the key was present, so {"reqServer":null} sets
                    // reqServer to null, while a missing key keeps the default empty string.
                    reqServerSet = true
                }
                7 -> {
                    reqStorage = nullableStringAdapter.fromJson(reader)
                    reqStorageSet = true
                }
                8 -> {
                    server = nullableStringAdapter.fromJson(reader)
                    serverSet = true
                }
                9 -> {
                    serverClt = nullableStringAdapter.fromJson(reader)
                    serverCltSet = true
                }
                10 -> {
                    serverFailed = stringAdapter.fromJson(reader)
                    if (serverFailed == null) {
                        throw Util.unexpectedNull("serverFailed", "serverFailed", reader)
                    }
                }

                11 -> {
                    serverNtf = nullableStringAdapter.fromJson(reader)
                    serverNtfSet = true
                }
                12 -> {
                    serverNtfV2 = stringAdapter.fromJson(reader)
                    if (serverNtfV2 == null) {
                        throw Util.unexpectedNull("serverNtfV2", "serverNtfV2", reader)
                    }
                }

                13 -> {
                    servermin = nullableStringAdapter.fromJson(reader)
                    serverminSet = true
                }
                14 -> {
                    shareServer = stringAdapter.fromJson(reader)
                    if (shareServer == null) {
                        throw Util.unexpectedNull("shareServer", "shareServer", reader)
                    }
                }

                15 -> {
                    storage = nullableStringAdapter.fromJson(reader)
                    storageSet = true
                }
            }
        }
        // endObject consumes the closing brace and must follow the loop before the object is
        // built.
        reader.endObject()
        // Nullable fields keep their defaults unless their key was present.
        return CommonInfo().apply {
            // Non-null properties take the parsed value when their key was present and otherwise
            // keep the default from CommonInfo's initializer, so an absent countryCodeURL stays
            // empty.
            this.countryCodeURL = countryCodeURL ?: this.countryCodeURL
            this.endpointMnt = endpointMnt ?: this.endpointMnt
            this.haOrgStorage = haOrgStorage ?: this.haOrgStorage
            this.haServers = haServers ?: this.haServers
            this.isCoordinator = isCoordinator ?: this.isCoordinator
            this.originStoragePattern = originStoragePattern ?: this.originStoragePattern
            // A present null overwrites the default here, and a later checkGetReqServer call then
            // falls back to server.
            if (reqServerSet) this.reqServer = reqServer
            if (reqStorageSet) this.reqStorage = reqStorage
            if (serverSet) this.server = server
            if (serverCltSet) this.serverClt = serverClt
            this.serverFailed = serverFailed ?: this.serverFailed
            if (serverNtfSet) this.serverNtf = serverNtf
            this.serverNtfV2 = serverNtfV2 ?: this.serverNtfV2
            if (serverminSet) this.servermin = servermin
            this.shareServer = shareServer ?: this.shareServer
            if (storageSet) this.storage = storage
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: CommonInfo?) {
        // Null instances are refused here, and callers that want null output wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written in options order. Nullable fields go through nullableStringAdapter,
        // which writes a JSON null, so whether that key appears in the output depends on the
        // writer's serializeNulls setting.
        writer.name("countryCodeURL")
        stringAdapter.toJson(writer, value_.countryCodeURL)
        writer.name("endpointMnt")
        stringAdapter.toJson(writer, value_.endpointMnt)
        writer.name("haOrgStorage")
        stringAdapter.toJson(writer, value_.haOrgStorage)
        writer.name("haServers")
        stringAdapter.toJson(writer, value_.haServers)
        writer.name("isCoordinator")
        booleanAdapter.toJson(writer, value_.isCoordinator)
        writer.name("originStoragePattern")
        stringAdapter.toJson(writer, value_.originStoragePattern)
        writer.name("reqServer")
        nullableStringAdapter.toJson(writer, value_.reqServer)
        writer.name("reqStorage")
        nullableStringAdapter.toJson(writer, value_.reqStorage)
        writer.name("server")
        nullableStringAdapter.toJson(writer, value_.server)
        writer.name("serverClt")
        nullableStringAdapter.toJson(writer, value_.serverClt)
        writer.name("serverFailed")
        stringAdapter.toJson(writer, value_.serverFailed)
        writer.name("serverNtf")
        nullableStringAdapter.toJson(writer, value_.serverNtf)
        writer.name("serverNtfV2")
        stringAdapter.toJson(writer, value_.serverNtfV2)
        writer.name("servermin")
        nullableStringAdapter.toJson(writer, value_.servermin)
        writer.name("shareServer")
        stringAdapter.toJson(writer, value_.shareServer)
        writer.name("storage")
        nullableStringAdapter.toJson(writer, value_.storage)
        writer.endObject()
    }
}
