/*
 * Holds the fields of a ring request as mutable nullable strings, set through setters that each
 * return the same instance so calls can be chained, and read back through matching getters. No
 * setter checks its input, so a field that is never set reads as null, except type.
 */
package com.pelvoria.popular.freerings.data.model

class RequestRing {
    private var appId: String? = null
    private var email: String? = null
    private var fCMToken: String? = null
    private var lang: String? = null
    private var mobileId: String? = null
    private var singer: String? = null
    private var title: String? = null
    /**
     * This is the only non-null field, and it starts as "new", so getType never returns null even
     * if setType is never called.
     */
    private var type: String = "new"

    fun setAppId(appId: String?): RequestRing {
        this.appId = appId
        return this
    }

    fun setEmail(email: String?): RequestRing {
        this.email = email
        return this
    }

    fun setFCMToken(fCMToken: String?): RequestRing {
        this.fCMToken = fCMToken
        return this
    }

    fun setLang(lang: String?): RequestRing {
        this.lang = lang
        return this
    }

    fun setMobileId(mobileId: String?): RequestRing {
        this.mobileId = mobileId
        return this
    }

    fun setSinger(singer: String?): RequestRing {
        this.singer = singer
        return this
    }

    fun setTitle(title: String?): RequestRing {
        this.title = title
        return this
    }

    fun setType(type: String): RequestRing {
        this.type = type
        return this
    }

    fun getAppId() = appId

    fun getEmail() = email

    fun getFCMToken() = fCMToken

    fun getLang() = lang

    fun getMobileId() = mobileId

    fun getSinger() = singer

    fun getTitle() = title

    fun getType() = type
}
