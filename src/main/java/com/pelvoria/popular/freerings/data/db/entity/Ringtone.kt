/*
 * Ringtone is a record that serves three roles: a Room table row, an item parsed from JSON by
 * Moshi, and the source for building a TrackingRing analytics object. Only the constructor
 * parameters without @Ignore become stored columns; the @Ignore ones hold page, player and
 * tracking state in memory only. Equality is decided by a numeric code, with the url as the
 * fallback, and hashCode is kept constant to stay consistent with that. The setters that return
 * the same instance can be chained. setLoading(true) must come before setLoading(false) for
 * loadingTime to end up holding an elapsed time.
 */
package com.pelvoria.popular.freerings.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.settings.AppSettings
import common.ContentTypeConfig
import logging.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.pelvoria.popular.freerings.common.extension.isNullOrBlank
import com.tp.tracking.event.ContentType
import com.tp.tracking.event.HomeType
import com.tp.tracking.event.PlayStateType
import com.tp.tracking.event.SetRingType
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType
import com.tp.tracking.model.TrackingRing
import java.lang.reflect.Type
import java.util.Locale

/**
 * The id is the primary key and defaults to an empty string. ringtoneVip is stored and parsed
 * under the name isVip, and toTrackingRing treats only StatusType.OK.value as VIP.
 */
@Entity
@JsonClass(generateAdapter = true)
data class Ringtone(
    @Json(name = "id")
    @PrimaryKey
    var id: String = "",
    @Json(name = "name")
    var name: String = "",
    @Json(name = "url")
    var url: String? = null,
    @Json(name = "path")
    var path: String? = null,
    @Json(name = "isOnline")
    var isOnline: Boolean? = true,
    @Json(name = "status")
    var status: String? = "stop",
    @Json(name = "file")
    var file: String? = null,
    @Json(name = "countDown")
    var countDown: Long? = 0L,
    @Json(name = "like")
    var like: Int? = 0,
    @Json(name = "code")
    var code: Int? = 0,
    @Json(name = "index")
    var index: Int? = 0,
    @Json(name = "isFavorite")
    var isFavorite: Boolean? = false,
    @Json(name = "count")
    var count: Int? = 0,
    @Json(name = "duration")
    var duration: Int? = 0,
    @Json(name = "currentPosition")
    var currentPosition: Int? = -1,
    @Json(name = "loadingTime")
    var loadingTime: Long? = -1,
    @Json(name = "isLoading")
    var isLoading: Boolean? = false,
    @Json(name = "isRequestedRing")
    var isRequestedRing: Boolean? = false,
    @Json(name = "createdDate")
    var createdDate: Long? = 0,
    @Json(name = "hometype")
    var hometype: String = HomeType.NONE.value,
    @Json(name = "isVip")
    @ColumnInfo(name = "isVip")
    var ringtoneVip: Int? = StatusType.NOK.value,

    @Ignore
    var contentTypeId: String = "ringtoneTypeId",
    @Ignore
    var hashtag: String = "",
    @Ignore
    @Json(name = "datatype")
    var datatype: String? = null,
    @Ignore
    var fromUI: UIType? = null,
    @Ignore
    var inDetail: StatusType = StatusType.NOK,
    @Ignore
    var retry: StatusType = StatusType.NOK,
    @Ignore
    var waitingTimeDown: Int = -1,
    @Ignore
    var setRingType: SetRingType = SetRingType.RINGTONE,
    @Ignore
    var ringInGroup: String? = null,
    @Ignore
    var playState: PlayStateType? = null,

    @Ignore
    var pageindex: Int = -1,
    @Ignore
    var ringindex: Int = -1,
    @Ignore
    var ringStorage: String? = null,
    @Ignore
    var urlHome: String? = null,
    @Ignore
    var urlDetail: String? = null,
    @Json(name = "categories")
    @Ignore
    var categories: String? = null
) {
    /** Icon of a more-app row shown among the ringtones (item_moreapp_home); outside the constructor the JSON adapter calls. */
    @Ignore
    var urlImage: String? = null

    // Falls back to the url's hash when no code has been assigned yet
    private fun buildCode(): Int {
        // A null code is not 0, so it is left alone and reported as 0 below. A code of 0 with url
        // "a" becomes 97 and keeps that value from then on.
        if (code == 0) {
            url?.let {
                code = it.hashCode()
            }
        }
        return code ?: 0
    }

    // Same value as buildCode, without writing the url hash into code
    private fun effectiveCode(): Int = if (code == 0) url?.hashCode() ?: 0 else code ?: 0

    override fun equals(other: Any?): Boolean {
        // Any.equals is a reference check, so the same instance is equal to itself before any
        // codes are computed.
        if (super.equals(other)) return true
        return when {
            other is Ringtone -> {
                // For example, a ring with code 0 whose url hashes to 5 equals a ring whose
                // assigned code is 5.
                val thisCode = effectiveCode()
                val otherCode = other.effectiveCode()
                when {
                    // Positive codes on both sides, either assigned or taken from the url hash,
                    // decide equality. Otherwise, including a negative url hash, non-null urls are
                    // compared. Neither ring's code is changed here.
                    thisCode > 0 && otherCode > 0 -> thisCode == otherCode
                    else -> url != null && url == other.url
                }
            }
            else -> false
        }
    }

    // Plain setter; setLoading also rewrites loadingTime.
    @Ignore
    fun setLoadingTime(l: Long) {
        loadingTime = l
    }

    // Copies playback, position and paging fields into a new TrackingRing. It marks the ring as
    // RING_AI only when its categories contain the AI category id configured for the user's
    // country.
    fun toTrackingRing(): TrackingRing {
        val trackingRing = TrackingRing().apply {
            this.id = this@Ringtone.id
            this.name = this@Ringtone.name
            this.hometype = this@Ringtone.hometype
            this.isOnline = this@Ringtone.isOnline
            this.isVip = if (StatusType.OK.value == this@Ringtone.ringtoneVip) StatusType.OK else StatusType.NOK
            this.currentPosition = this@Ringtone.currentPosition
            this.loadingTime = this@Ringtone.loadingTime
            this.duration = this@Ringtone.duration
            this.waitingTimeDown = this@Ringtone.waitingTimeDown
            this.pageindex = this@Ringtone.pageindex
            this.ringindex = this@Ringtone.ringindex
            // When categories are blank the content type is cleared, and no country lookup is
            // done.
            if (this@Ringtone.categories.isNullOrBlank()) {
                this.contentType = null
            } else {
                val country = AppSettings.instance.country.uppercase(Locale.getDefault())
                Logger.log("-----> Update contentType = AI sing = ${this@Ringtone.name}, country = $country, dataType: ${this@Ringtone.datatype}")
                // A datatype of "dataglobal" selects the global category map; any other value,
                // including null, uses the regular map. A country missing from the map gives an
                // empty id.
                val categoryId = if (this@Ringtone.datatype?.isNotEmpty() == true && "dataglobal" == this@Ringtone.datatype) {
                    ContentTypeConfig.getGlobalCategories()[country] ?: ""
                } else {
                    ContentTypeConfig.getCategories()[country] ?: ""
                }
                // An empty categoryId never counts as AI, so contentType is not set here. The
                // match is a substring check: categories "12,34" with id "34" gives RING_AI.
                val isAi = !this@Ringtone.categories.isNullOrEmpty() && categoryId.isNotEmpty() && this@Ringtone.categories!!.contains(categoryId)
                if (isAi) {
                    Logger.log("-----> Update contentType = AI sing = ${this@Ringtone.name}, categoryId AI = $categoryId")
                    this.contentType = ContentType.RING_AI
                }
            }
            // Null datatype, fromUI and ringInGroup leave the TrackingRing's own values in place.
            // playState and storage, by contrast, are copied even when null.
            this@Ringtone.datatype?.let { this.datatype = it }
            this@Ringtone.fromUI?.let { this.fromUI = it }
            this.setRingType = this@Ringtone.setRingType
            this@Ringtone.ringInGroup?.let { this.ringInGroup = it }
            this.inDetail = this@Ringtone.inDetail
            this.retryPlay = this@Ringtone.retry
            this.playState = this@Ringtone.playState
            this.storage = this@Ringtone.ringStorage
            // buildCode may store the url hash into this ring's code as a side effect of building
            // the tracking object.
            this.hashCode = buildCode()
        }
        return trackingRing
    }

    // true records the current time as a start stamp. false turns a positive stamp into the
    // elapsed milliseconds, for example start 1000 and end 1600 give 600. The default of -1 is
    // left as it is.
    fun setLoading(load: Boolean): Ringtone {
        if (load) {
            loadingTime = System.currentTimeMillis()
        } else {
            loadingTime?.let {
                if (it > 0) {
                    loadingTime = System.currentTimeMillis() - loadingTime!!
                }
            }
        }
        isLoading = load
        return this
    }

    // Chainable setter returning this same ring.
    fun online(isOnline: Boolean): Ringtone {
        this.isOnline = isOnline
        return this
    }

    fun status(status: String): Ringtone {
        this.status = status
        return this
    }

    fun url(url: String): Ringtone {
        this.url = url
        return this
    }

    override fun hashCode(): Int {
        // Equality may rest on either the code or the url, so no field-based hash agrees
        // with it for every equal pair.
        return 0
    }

    // Serializes the whole object, transient fields included, to JSON through Gson, using the
    // declared type token.
    override fun toString(): String {
        return Gson().toJson(this, type)
    }

    companion object {
        /**
         * Each access builds a new TypeToken so that Gson can parse a list of possibly null rings.
         */
        val listType: Type
            get() = object : TypeToken<List<Ringtone?>?>() {
            }.type

        val type: Type
            get() = object : TypeToken<Ringtone?>() {
            }.type
    }

}
