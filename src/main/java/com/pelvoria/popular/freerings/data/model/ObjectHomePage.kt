/*
 * Holds homepage display state: a write-once first display type, a guarded second display type, a
 * retry flag, a first-show flag and a page number with chainable setters.
 */
package com.pelvoria.popular.freerings.data.model

import com.tp.tracking.event.HomepageDisplay
import com.tp.tracking.event.RetryHomepageType
import app.session.SessionManager

class ObjectHomePage {
    private var isFirstShowHomepage: Boolean = true
    var firstTypeData: HomepageDisplay? = null
        set(value) { if (field == null) field = value }
    private var secondTypeData: HomepageDisplay? = null
    var retry: RetryHomepageType = RetryHomepageType.NOK

    fun getSecondTypeData(): HomepageDisplay? =
        if (firstTypeData == HomepageDisplay.DEFAULT) HomepageDisplay.NONE else secondTypeData

    /**
     * Checks run in order: a DEFAULT second type is final, a DEFAULT first type forces NONE, OK
     * retry on the session's homePage forces DEFAULT, else value is stored only if unset.
     */
    fun setSecondTypeData(value: HomepageDisplay?) {
        if (secondTypeData == HomepageDisplay.DEFAULT) return
        if (firstTypeData == HomepageDisplay.DEFAULT) { secondTypeData = HomepageDisplay.NONE; return }
        if (SessionManager.instance.homePage.retry == RetryHomepageType.OK) {
            secondTypeData = HomepageDisplay.DEFAULT; return
        }
        if (secondTypeData == null) secondTypeData = value
    }

    fun getPageHome(): Int = homePageValue

    fun isFirstShowHomepage(): Boolean = isFirstShowHomepage

    fun setFirstShowHomepage(value: Boolean): ObjectHomePage { isFirstShowHomepage = value; return this }

    fun setPageHome(value: Int): ObjectHomePage { homePageValue = value; return this }

    private var homePageValue: Int = 0
}
