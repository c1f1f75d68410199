package app.consent

import android.app.Activity
import android.content.Context
import app.tracking.FirebaseEventTracker
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.tp.tracking.event.StatusType

/**
 * Google UMP consent for ads ("GoogleMobileAdsConsentManager"). Until the consent information
 * has been gathered, or when the user refused, no ad may be requested.
 */
class ConsentManager(
    context: Context,
    private val eventTrackingManager: FirebaseEventTracker
) {
    private val appContext = context.applicationContext
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(appContext)

    @get:JvmName("canRequestAdsValue")
    val canRequestAds: Boolean get() = consentInformation.canRequestAds()

    fun canRequestAds(): Boolean = canRequestAds

    /**
     * Consent for ad purposes: ads may be requested and, where a TCF consent string was stored,
     * it grants purpose 1 (store/access information on the device).
     */
    @get:JvmName("isConsentGrantedValue")
    val isConsentGranted: Boolean
        get() {
            if (!canRequestAds) return false
            val purposes = appContext.getSharedPreferences(appContext.packageName + "_preferences", Context.MODE_PRIVATE)
                .getString("IABTCF_PurposeConsents", null)
            return purposes.isNullOrEmpty() || purposes[0] == '1'
        }

    fun isConsentGranted(): Boolean = isConsentGranted

    @get:JvmName("isConsentGivenValue")
    val isConsentGiven: Boolean get() = isConsentGranted

    fun isConsentGiven(): Boolean = isConsentGranted

    fun hasConsent(): Boolean = isConsentGranted

    /**
     * Updates the consent information and shows the consent form when one is required; then
     * reports the outcome (null: no error) and tracks how long it took.
     */
    fun requestConsent(activity: Activity, onConsentGathered: (FormError?) -> Unit) {
        val start = System.currentTimeMillis()
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    eventTrackingManager.sendPermissionCmp(
                        if (canRequestAds) StatusType.OK else StatusType.NOK,
                        System.currentTimeMillis() - start
                    )
                    onConsentGathered(formError)
                }
            },
            { formError -> onConsentGathered(formError) }
        )
    }
}
