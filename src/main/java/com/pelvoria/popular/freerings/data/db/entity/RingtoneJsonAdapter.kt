/*
 * Converts Ringtone objects to and from JSON for Moshi, with one JSON key per constructor
 * parameter. Reading matches each key by its index in options and decodes it with a per-type
 * delegate adapter built once from the supplied Moshi. It records which keys appeared in two bit
 * masks. When all 37 keys were seen, the primary constructor is called directly; otherwise the
 * Kotlin defaults constructor is found by reflection once, cached, and handed the masks. Writing
 * emits the same keys in the same order, so a written object can be read back by fromJson.
 */
package com.pelvoria.popular.freerings.data.db.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.tp.tracking.event.PlayStateType
import com.tp.tracking.event.SetRingType
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * Besides the delegates, the only state kept between calls is the cached constructor, so one
 * instance can serve repeated reads and writes. The Moshi passed in is used only to build the
 * delegates below.
 */
class RingtoneJsonAdapter(moshi:Moshi) : JsonAdapter<Ringtone>() {
    /**
     * Holds the defaults constructor of Ringtone, looked up on the first read that lacks a key and
     * reused afterwards. It is volatile so a value stored by one thread is seen by others; a race
     * only makes two threads look up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Ringtone>? = null

    /**
     * Key order fixes the index selectName returns, and fromJson's when branches and mask bits
     * depend on it: "id" is 0, "pageindex" is 31 and "categories" is 36. Inserting or reordering a
     * key means renumbering the branches, the bits and the full-match test together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "url", "path", "isOnline",
        "status", "file", "countDown", "like", "code", "index", "isFavorite", "count", "duration",
        "currentPosition", "loadingTime", "isLoading", "isRequestedRing", "createdDate", "hometype",
        "isVip", "contentTypeId", "hashtag", "datatype", "fromUI", "inDetail", "retry",
        "waitingTimeDown", "setRingType", "ringInGroup", "playState", "pageindex", "ringindex",
        "ringStorage", "urlHome", "urlDetail", "categories"
    )

    /**
     * Delegates are built once per adapter, and each is shared by every property of its type, so
     * "name", "hometype", "contentTypeId" and "hashtag" reuse this one. The third argument only
     * names a property for Moshi's diagnostics.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    /**
     * Serves the properties that accept null, so a JSON null is stored as null with no error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "url"
    )

    /**
     * Boxed Boolean type, so the delegate's values match the nullable Boolean parameters of the
     * defaults constructor.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isOnline")

    /**
     * Boxed Long, used for countDown, loadingTime and createdDate.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "countDown")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "like")

    /**
     * Nullable enum delegate, used only for fromUI.
     */
    private val nullableUITypeAdapter: JsonAdapter<UIType?> = moshi.adapter(
        UIType::class.java, emptySet(), "fromUI")

    /**
     * Shared by inDetail and retry; fromJson turns a null from it into an error for both.
     */
    private val statusTypeAdapter: JsonAdapter<StatusType> = moshi.adapter(
        StatusType::class.java, emptySet(), "inDetail")

    /**
     * Primitive int delegate for waitingTimeDown, pageindex and ringindex, whose constructor
     * parameters are primitive ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "waitingTimeDown")

    /**
     * Used only for setRingType, which fromJson also treats as non-null.
     */
    private val setRingTypeAdapter: JsonAdapter<SetRingType> = moshi.adapter(
        SetRingType::class.java, emptySet(), "setRingType")

    /**
     * Used only for playState, which may be null.
     */
    private val nullablePlayStateTypeAdapter: JsonAdapter<PlayStateType?> = moshi.adapter(
        PlayStateType::class.java, emptySet(), "playState")

    /**
     * Describes the adapter by its target type only; 30 is just the builder's starting capacity.
     */
    override fun toString(): String = StringBuilder(30).apply {
        append("GeneratedJsonAdapter(").append("Ringtone").append(')')
    }.toString()

    /**
     * Reads one JSON object into a Ringtone. Unknown keys are skipped, and a repeated key keeps
     * its last value. A key set to JSON null on a nullable property still counts as present, so
     * the null replaces Ringtone's default, while an absent key lets the default apply.
     */
    override fun fromJson(reader: JsonReader): Ringtone {
        // These three are primitive ints starting at 0 because their constructor parameters are
        // primitive. The 0 is only a placeholder when the key is missing, since the bit left set
        // makes the defaults constructor ignore it.
        var waitingTimeDown = 0
        reader.beginObject()
        var pageindex = 0
        var ringindex = 0
        // A cleared bit marks a property that was read; set bits fall back to Ringtone's defaults
        var mask0 = -1
        // Bits 0 to 4 of mask1 stand for keys 32 to 36, ringindex through categories. Its upper 27
        // bits are never cleared, so mask1 is 0xffffffe0 when all five were read.
        var mask1 = -1
        // Locals start null so an absent key stays visible. The non-null properties are cast back
        // from these only after the mask test proves each was read and not null.
        var id: String? = null
        var name: String? = null
        var url: String? = null
        var path: String? = null
        var isOnline: Boolean? = null
        var status: String? = null
        var file: String? = null
        var countDown: Long? = null
        var like: Int? = null
        var code: Int? = null
        var index: Int? = null
        var isFavorite: Boolean? = null
        var count: Int? = null
        var duration: Int? = null
        var currentPosition: Int? = null
        var loadingTime: Long? = null
        var isLoading: Boolean? = null
        var isRequestedRing: Boolean? = null
        var createdDate: Long? = null
        var hometype: String? = null
        var isVip: Int? = null
        var contentTypeId: String? = null
        var hashtag: String? = null
        var datatype: String? = null
        var fromUI: UIType? = null
        var inDetail: StatusType? = null
        var retry: StatusType? = null
        var setRingType: SetRingType? = null
        var ringInGroup: String? = null
        var playState: PlayStateType? = null
        var ringStorage: String? = null
        var urlHome: String? = null
        var urlDetail: String? = null
        var categories: String? = null

        // Keys may come in any order because each is matched by name; the loop ends at the
        // object's closing brace.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means the key is not in options. Both its name and value are
                    // skipped so the reader moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for the non-null id is not stored; unexpectedNull builds an
                    // exception naming the property and the reader's position.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clears bit 0 of mask0. Key i below 32 clears bit i, for example name (1)
                    // with 0xfffffffd and countDown (7) with 0xffffff7f.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // url accepts null, so there is no check here; a JSON null still clears bit 2
                    // and overrides Ringtone's default.
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // Booleans arrive boxed, so an explicit null is kept rather than turned into
                    // false.
                    isOnline = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    file = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    countDown = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    like = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    index = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    isFavorite = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    currentPosition = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    loadingTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    isLoading = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    isRequestedRing = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    createdDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    // Like id and name, hometype, contentTypeId and hashtag reject JSON null.
                    hometype = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hometype", "hometype", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    isVip = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    contentTypeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentTypeId", "contentTypeId", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    hashtag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hashtag", "hashtag", reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    datatype = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    // Enum values go through Moshi's delegate for UIType, so an unknown name fails
                    // there rather than here.
                    fromUI = nullableUITypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    // inDetail and retry share statusTypeAdapter, and both reject JSON null.
                    inDetail = statusTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inDetail", "inDetail", reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    retry = statusTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retry", "retry", reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    // The local is a primitive int, so a JSON null must throw instead of being
                    // kept.
                    waitingTimeDown = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "waitingTimeDown", "waitingTimeDown", reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    setRingType = setRingTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "setRingType", "setRingType", reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    ringInGroup = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    playState = nullablePlayStateTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    pageindex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pageindex", "pageindex", reader)
                    // pageindex is key 31, the sign bit, so 0x7fffffff already fits an Int without
                    // toInt(). Once all 32 low keys are read, mask0 is exactly 0.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    ringindex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ringindex", "ringindex", reader)
                    // Keys from 32 on use mask1 at bit i-32, so ringindex (32) clears bit 0.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    ringStorage = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    urlHome = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                35 -> {
                    urlDetail = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                36 -> {
                    // categories is key 36 and clears bit 4 (0x10). When the other four also
                    // appeared, this leaves mask1 at 0xffffffe0.
                    categories = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()
        // This is the full-match test for all 37 keys. For example, a document missing only
        // "categories" leaves mask1 at 0xfffffff0 and takes the reflective path. Inside the
        // branch, the non-null casts cannot fail because each such key was read and its null was
        // rejected.
        if (mask0 == 0 && mask1 == 0xffffffe0.toInt()) {
            // Every property was present, so the primary constructor can be used
            return Ringtone(
                id as String, name as String, url, path, isOnline, status, file, countDown, like, code, index,
                isFavorite, count, duration, currentPosition, loadingTime, isLoading, isRequestedRing,
                createdDate, hometype as String, isVip, contentTypeId as String, hashtag as String, datatype, fromUI,
                inDetail as StatusType, retry as StatusType, waitingTimeDown, setRingType as SetRingType, ringInGroup,
                playState, pageindex, ringindex, ringStorage, urlHome, urlDetail, categories)
        }
        // Missing properties: go through the synthetic constructor that applies Ringtone's defaults
        val localConstructor: Constructor<Ringtone> = this.constructorRef
            ?: Ringtone::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Long::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                UIType::class.java,
                StatusType::class.java,
                StatusType::class.java,
                Int::class.javaPrimitiveType,
                SetRingType::class.java,
                String::class.java,
                PlayStateType::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The defaults constructor takes the 37 values, then mask0 and mask1, then a null marker.
        // The lookup above lists the parameter types in that order, with primitive ints for
        // waitingTimeDown, pageindex, ringindex and both masks, and succeeds only if they match
        // Ringtone's declared parameters. Each set bit makes it replace the passed null or 0 with
        // Ringtone's default.
        return localConstructor.newInstance(
            id, name, url, path, isOnline, status, file, countDown, like, code, index,
            isFavorite, count, duration, currentPosition, loadingTime, isLoading, isRequestedRing,
            createdDate, hometype, isVip, contentTypeId, hashtag, datatype, fromUI, inDetail,
            retry, waitingTimeDown, setRingType, ringInGroup, playState, pageindex, ringindex,
            ringStorage, urlHome, urlDetail, categories, mask0, mask1, null)
    }

    /**
     * Writes every property under the key fromJson reads, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, ringtone: Ringtone?) {
        // A null Ringtone is rejected; callers that need null support wrap this adapter with
        // nullSafe().
        ringtone ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.apply {
            name("id")
            stringAdapter.toJson(writer, ringtone.id)
            name("name")
            stringAdapter.toJson(writer, ringtone.name)
            name("url")
            // Nullable values are handed to their delegates even when null. Whether the key then
            // appears with a JSON null depends on the writer's serializeNulls setting.
            nullableStringAdapter.toJson(writer, ringtone.url)
            name("path")
            nullableStringAdapter.toJson(writer, ringtone.path)
            name("isOnline")
            nullableBooleanAdapter.toJson(writer, ringtone.isOnline)
            name("status")
            nullableStringAdapter.toJson(writer, ringtone.status)
            name("file")
            nullableStringAdapter.toJson(writer, ringtone.file)
            name("countDown")
            nullableLongAdapter.toJson(writer, ringtone.countDown)
            name("like")
            nullableIntAdapter.toJson(writer, ringtone.like)
            name("code")
            nullableIntAdapter.toJson(writer, ringtone.code)
            name("index")
            nullableIntAdapter.toJson(writer, ringtone.index)
            name("isFavorite")
            nullableBooleanAdapter.toJson(writer, ringtone.isFavorite)
            name("count")
            nullableIntAdapter.toJson(writer, ringtone.count)
            name("duration")
            nullableIntAdapter.toJson(writer, ringtone.duration)
            name("currentPosition")
            nullableIntAdapter.toJson(writer, ringtone.currentPosition)
            name("loadingTime")
            nullableLongAdapter.toJson(writer, ringtone.loadingTime)
            name("isLoading")
            nullableBooleanAdapter.toJson(writer, ringtone.isLoading)
            name("isRequestedRing")
            nullableBooleanAdapter.toJson(writer, ringtone.isRequestedRing)
            name("createdDate")
            nullableLongAdapter.toJson(writer, ringtone.createdDate)
            name("hometype")
            stringAdapter.toJson(writer, ringtone.hometype)
            name("isVip")
            // The "isVip" key is filled from ringtone.ringtoneVip, while fromJson passes the value
            // read under that key as the constructor's isVip argument.
            nullableIntAdapter.toJson(writer, ringtone.ringtoneVip)
            name("contentTypeId")
            stringAdapter.toJson(writer, ringtone.contentTypeId)
            name("hashtag")
            stringAdapter.toJson(writer, ringtone.hashtag)
            name("datatype")
            nullableStringAdapter.toJson(writer, ringtone.datatype)
            name("fromUI")
            nullableUITypeAdapter.toJson(writer, ringtone.fromUI)
            name("inDetail")
            statusTypeAdapter.toJson(writer, ringtone.inDetail)
            name("retry")
            statusTypeAdapter.toJson(writer, ringtone.retry)
            name("waitingTimeDown")
            // Written as a plain int, matching the primitive intAdapter that fromJson reads it
            // with.
            intAdapter.toJson(writer, ringtone.waitingTimeDown)
            name("setRingType")
            setRingTypeAdapter.toJson(writer, ringtone.setRingType)
            name("ringInGroup")
            nullableStringAdapter.toJson(writer, ringtone.ringInGroup)
            name("playState")
            nullablePlayStateTypeAdapter.toJson(writer, ringtone.playState)
            name("pageindex")
            // pageindex and ringindex are written as plain ints, so both always carry a number
            // that fromJson can read back.
            intAdapter.toJson(writer, ringtone.pageindex)
            name("ringindex")
            intAdapter.toJson(writer, ringtone.ringindex)
            name("ringStorage")
            nullableStringAdapter.toJson(writer, ringtone.ringStorage)
            name("urlHome")
            nullableStringAdapter.toJson(writer, ringtone.urlHome)
            name("urlDetail")
            nullableStringAdapter.toJson(writer, ringtone.urlDetail)
            name("categories")
            // categories is the last key, the same position it has as index 36 in options.
            nullableStringAdapter.toJson(writer, ringtone.categories)
            // The apply receiver is the same writer, so this closes the object opened before
            // apply.
            endObject()
        }
    }
}
