/*
 * Holds seven optional strings for a feedback or report, all null until set. Each setter stores
 * its argument as given, null included, and returns the same instance, so
 * Feedback().setAppId(a).setType(t) builds one object. Calling a setter again replaces the earlier
 * value.
 */
package com.pelvoria.popular.freerings.data.model

/**
 * A feedback or report, posted as JSON (Gson). Each setter returns this so calls can be chained.
 */
class Feedback {
    private var appId: String? = null
    private var country: String? = null
    private var mobileId: String? = null
    private var fCMToken: String? = null
    private var content: String? = null
    private var email: String? = null
    private var type: String? = null

    fun setAppId(appId: String?): Feedback {
        this.appId = appId
        return this
    }

    fun setCountry(country: String?): Feedback {
        this.country = country
        return this
    }

    fun setMobileId(mobileId: String?): Feedback {
        this.mobileId = mobileId
        return this
    }

    fun setFCMToken(fCMToken: String?): Feedback {
        this.fCMToken = fCMToken
        return this
    }

    fun setContent(content: String?): Feedback {
        this.content = content
        return this
    }

    fun setEmail(email: String?): Feedback {
        this.email = email
        return this
    }

    fun setType(type: String?): Feedback {
        this.type = type
        return this
    }
}
