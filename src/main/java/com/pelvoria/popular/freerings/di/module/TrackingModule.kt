/*
 * Assembles the tracking objects. Fixed content type and group values, an app id from the session
 * singleton and a device id are the inputs to FirebaseEventTracker. ConsentManager and
 * RingtonePlayer both take that tracker, so it must be built before either of them.
 */
package com.pelvoria.popular.freerings.di.module

import analytics.FirebaseAnalyticHelper
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.tp.tracking.event.ContentGroupType
import com.tp.tracking.event.ContentType
import app.consent.ConsentManager
import app.audio.RingtonePlayer
import app.session.SessionManager
import app.tracking.FirebaseEventTracker

object TrackingModule {

    /**
     * Dots become underscores, e.g. com.pelvoria.popular.freerings → com_pelvoria_popular_freerings.
     * The JVM http.agent string follows after a space. A null property is appended as "null".
     */
    fun getUserAgent(context: Context): String {
        val packageName = context.packageName.replace(".", "_")
        return "TPcom/3.0 $packageName " + System.getProperty("http.agent")
    }

    fun getDeviceId(context: Context): String {
        val androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // The SDK level is appended, so an id X on API 34 becomes X_sdk34, and the same device
        // gives a new value after an OS upgrade.
        return androidId + "_sdk" + Build.VERSION.SDK_INT
    }

    fun getAppId(): String {
        // This is read at call time from SessionManager, so objects already built keep the value
        // they were given.
        return SessionManager.getInstance().appKey
    }

    fun provideEventSender(
        context: Context,
        eventTrackingManager: FirebaseEventTracker
    ): ConsentManager {
        return ConsentManager(context, eventTrackingManager)
    }

    fun provideContentGroupType(): ContentGroupType {
        // Fixed value: every call returns CATEGORY, as provideContentType always returns DATA_PRO.
        return ContentGroupType.CATEGORY
    }

    fun provideContentType(): ContentType {
        return ContentType.DATA_PRO
    }

    fun provideEventTrackingManager(
        context: Context,
        contentType: ContentType,
        contentGroup: ContentGroupType,
        firebaseAnalyticHelper: FirebaseAnalyticHelper,
        appId: String,
        mobileId: String
    ): FirebaseEventTracker {
        // The tracker receives the context, content type, content group, app id and mobile id, in
        // that order.
        return FirebaseEventTracker(
            context, contentType, contentGroup,
            appId, mobileId
        )
    }

    fun provideFirebaseAnalyticHelper(): FirebaseAnalyticHelper {
        return FirebaseAnalyticHelper()
    }

    fun provideEventLogger(eventTrackingManager: FirebaseEventTracker): RingtonePlayer {
        return RingtonePlayer(eventTrackingManager)
    }
}
