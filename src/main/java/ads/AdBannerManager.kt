/*
 * Shows a Google Ad Manager banner inside a LayoutAdsBinding. It skips subscribers and requests
 * that consent does not allow. setup stores the binding, unit id and flags, and nothing loads
 * until initAds or reloadBanner calls loadBanner. loadBanner either posts loadAdaptiveBanner,
 * which builds a fresh AdManagerAdView, or reuses the binding's adDetail view. Both paths report
 * back through the one adListener, which shows the container and tracks status; on failure it
 * retries once, then hands the container to ApplovinAdManager. The flags loading, isAdImpression,
 * onPauseCalled and needReloadAdBanner are state shared by all these calls.
 */
package ads

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import logging.Logger
import app.session.SessionManager
import app.settings.AppSettings
import app.state.BooleanHolder
import app.util.AppUtils2
import app.util.NetworkStateMonitor
import billing2.BillingManager
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.databinding.LayoutAdsBinding
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType

class AdBannerManager(
    private var activity: AppCompatActivity,
) {
    private var adManagerView: AdManagerAdView? = null

    private var adUnitId: String = ""
    /**
     * Cleared while an ad is opened and set again on close or setup, so reloadBanner will not
     * request a new banner while the user is in the opened ad.
     */
    private var needReloadAdBanner: Boolean = true

    private var binding: LayoutAdsBinding? = null

    /**
     * Set by hideAd and cleared by resume; while it is true, initAds returns without loading.
     */
    private var onPauseCalled: Boolean = false
    /**
     * Set when loadBanner starts a request and cleared only in onAdLoaded, so a failed request
     * reaches refreshBanner with this still true.
     */
    private var loading: Boolean = false
    /**
     * Set on impression and cleared by hideAd and destroy. While it is true, initAds does nothing
     * and failures skip the report and the fallback.
     */
    private var isAdImpression: Boolean = false

    /**
     * The caller's flag, passed to buildAdRequest as collapsible; it also gates the EventBus posts
     * on open and close.
     */
    private var useAdaptiveBanner: Boolean = false
    /**
     * Read from AppSettings in setup; it chooses whether loadBanner builds a new adaptive view or
     * reuses adDetail.
     */
    private var adaptiveBannerRequested: Boolean = false

    /**
     * Shared by the adDetail view and every adaptive view built in loadAdaptiveBanner, so these
     * callbacks serve both paths.
     */
    private val adListener: AdListener = object : AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            Logger.debug("Banner onAdLoaded")
            loading = false
            // Empties the adaptive container before attaching adManagerView, which also drops an
            // earlier AppLovin fallback view.
            binding?.adaptiveAdViewBanner!!.removeAllViews()
            binding?.adaptiveAdViewBanner!!.addView(adManagerView)
            binding?.layoutAd!!.visibility = View.VISIBLE
            // Which container becomes visible follows the path loadBanner took.
            if (adaptiveBannerRequested) {
                binding?.adaptiveAdViewBanner!!.visibility = View.VISIBLE
            } else {
                binding?.layoutGmsAds!!.visibility = View.VISIBLE
            }

            AppUtils2.trackAdStatus(AdsType.BANNER, adUnitId, StatusType.OK)
        }

        override fun onAdImpression() {
            super.onAdImpression()
            Logger.debug("Banner onAdImpression")
            isAdImpression = true
            // requestAd reports whether consent allows ad requests at the moment of the
            // impression.
            MainApplication.getInstance().getEventTrackingManager().sendAdsShow(
                AdsType.BANNER,
                adUnitId,
                StatusType.OK,
                StatusType.OK,
                requestAd = if (MainApplication.getInstance().getGoogleConsentManager()
                        .canRequestAds()
                ) StatusType.OK else StatusType.NOK
            )
        }

        override fun onAdOpened() {
            super.onAdOpened()
            needReloadAdBanner = false
            Logger.debug("Banner onAdOpened")
            // Only collapsible requests publish isLoadingMore, true on open and false on close,
            // both to EventBus and to SessionManager.
            if (useAdaptiveBanner && isCollapsibleBanner){
                EventBus.getDefault().post(BooleanHolder(isLoadingMore = true))
                SessionManager.getInstance().setLoadingMore(true)
            }
        }

        override fun onAdClosed() {
            super.onAdClosed()
            Logger.debug("Banner onAdClosed")
            needReloadAdBanner = true
            if (useAdaptiveBanner && isCollapsibleBanner){
                EventBus.getDefault().post(BooleanHolder(isLoadingMore = false))
                SessionManager.getInstance().setLoadingMore(false)
            }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)

            Logger.debug("banner onAdFailedToLoad")
            // loading is still true after a failed request, so this normally hides the container
            // rather than loading again.
            refreshBanner()

            if (!isAdImpression) {
                MainApplication.getInstance().getEventTrackingManager().sendAdsShow(
                    AdsType.BANNER,
                    adUnitId,
                    StatusType.NOK,
                    StatusType.NOK,
                    requestAd = if (MainApplication.getInstance().getGoogleConsentManager()
                            .canRequestAds()
                    ) StatusType.OK else StatusType.NOK
                )

                // First failure retries this banner; later failures fall back to ApplovinAdManager
                if (!isFallbackUsed) {
                    // Set before the retry so that a second failure takes the AppLovin branch.
                    // Nothing in this class resets it, not even setup.
                    isFallbackUsed = true
                    loadBannerNow()
                } else {
                    if (BillingManager.isInitialized() && BillingManager.getInstance()
                            .isSubscribed()
                    ) {
                        return
                    }
                    // The callback sets visibility from the subscription state again, because the
                    // check above guards only the load.
                    ApplovinAdManager.loadBanner(binding?.adaptiveAdViewBanner!!) {
                        binding?.layoutAd?.visibility =
                            if (!BillingManager.getInstance().isSubscribed()) View.VISIBLE else View.GONE
                        binding?.adaptiveAdViewBanner?.visibility =
                            if (BillingManager.getInstance().isSubscribed()) View.GONE else View.VISIBLE
                    }
                }
            }
            // The NOK status is tracked on every failure, including failures after an impression.
            AppUtils2.trackAdStatus(AdsType.BANNER, adUnitId, StatusType.NOK)
        }
    }

    private fun refreshBanner() {
        if (!loading) {
            loadBanner()
        } else {
            hideAd()
        }
    }

    /**
     * Returns silently for subscribers or without consent, leaving loading unchanged in those
     * cases.
     */
    @SuppressLint("MissingPermission")
    private fun loadBanner() {
        if (BillingManager.isInitialized() && BillingManager.getInstance().isSubscribed()) {
            return
        }

        if (!MainApplication.getInstance().getGoogleConsentManager().canRequestAds()) {
            return
        }

        loading = true
        // The adaptive path needs both the settings flag and the container. Posting to the main
        // looper defers view creation to a later main-thread turn.
        if (adaptiveBannerRequested && binding?.adaptiveAdViewBanner != null) {
            binding?.adaptiveAdViewBanner!!.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).post {
                loadAdaptiveBanner()
            }
        } else {
            if (binding?.layoutGmsAds == null) {
                return
            }

            // The fixed path reuses the view from the layout, so the adUnitId field is not applied
            // here.
            adManagerView = binding!!.adDetail

            adManagerView!!.adListener = adListener
            // Converts micros to currency units; for example, 12500 micros becomes 0.0125.
            adManagerView!!.setOnPaidEventListener { adValue ->
                AppSettings.getInstance().trackTroasRevenue(
                    adValue.valueMicros.toDouble() / 1000000.0, adValue.currencyCode
                )
            }
            adManagerView!!.loadAd(
                AdManager.buildAdRequest(
                    collapsible = useAdaptiveBanner,
                    newCollapsibleRequest = isCollapsibleBanner
                )
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun loadAdaptiveBanner() {
        // Any exception is only logged; loading stays true, so a later refreshBanner hides the
        // container instead of loading.
        try {
            val previousView = adManagerView
            // Destroys only views built by an earlier call, compared by identity, and never the
            // binding's adDetail.
            if (previousView != null && previousView !== binding?.adDetail) {
                binding?.adaptiveAdViewBanner?.removeView(previousView)
                previousView.destroy()
            }
            adManagerView = AdManagerAdView(activity)
            // An empty adUnitId falls back to AdManager's default banner id.
            adManagerView!!.adUnitId = if (adUnitId.isEmpty()) AdManager.getAdmobBannerId() else adUnitId
            adManagerView!!.adListener = adListener
            adManagerView!!.adSize = AdManager.getAdaptiveBannerSize(activity, binding!!.adaptiveAdViewBanner!!)
            adManagerView!!.setOnPaidEventListener { adValue ->
                AppSettings.getInstance().trackTroasRevenue(
                    adValue.valueMicros.toDouble() / 1000000.0, adValue.currencyCode
                )
            }
            adManagerView!!.loadAd(
                AdManager.buildAdRequest(
                    collapsible = useAdaptiveBanner,
                    newCollapsibleRequest = isCollapsibleBanner
                )
            )
        } catch (e: Exception) {
            Logger.error(e, "loadAdaptiveBanner Error load Ads")
        }
    }

    /**
     * Does nothing while needReloadAdBanner is false, that is, between onAdOpened and onAdClosed.
     */
    fun reloadBanner() {
        Logger.debug("============> reloadBannerDetail")
        if (needReloadAdBanner) {
            loadBanner()
        }
    }

    /**
     * Makes no new request. It re-shows the container only when connected and an impression has
     * already happened.
     */
    fun resume() {
        onPauseCalled = false
        if (BillingManager.getInstance().isSubscribed()) {
            hideAd()
            return
        }
        if (binding?.layoutAd != null && NetworkStateMonitor.instance.isConnected()) {
            if (binding!!.layoutAd!!.visibility != View.VISIBLE && isAdImpression) {
                binding!!.layoutAd!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Also sets onPauseCalled, so initAds stays blocked until resume runs.
     */
    fun hideAd() {
        onPauseCalled = true
        isAdImpression = false
        if (binding?.layoutAd != null) {
            if (binding!!.layoutAd!!.visibility == View.VISIBLE) {
                binding!!.layoutAd!!.visibility = View.GONE
            }
        }
    }

    /**
     * Only stores values and loads nothing. The adaptive support flag is re-read from AppSettings
     * on every call.
     */
    fun setup(
        binding: LayoutAdsBinding?,
        adaptiveBannerAdId: String,
        useAdaptiveBanner: Boolean = false,
        isCollapsibleBanner: Boolean = false
    ) {
        this.binding = binding
        this.adUnitId = adaptiveBannerAdId
        this.adaptiveBannerRequested = AppSettings.getInstance().isSupportAdaptiveBanner
        this.useAdaptiveBanner = useAdaptiveBanner
        needReloadAdBanner = true
        this.isCollapsibleBanner = isCollapsibleBanner
    }

    /**
     * Destroys any MaxAdView fallback children and the current Ad Manager view. loading and the
     * view reference are left as they were.
     */
    fun destroy() {
        isAdImpression = false
        binding?.adaptiveAdViewBanner?.let { layout ->
            for (i in 0 until layout.childCount) (layout.getChildAt(i) as? MaxAdView)?.destroy()
        }
        if (adManagerView != null) {
            adManagerView!!.removeAllViews()
            adManagerView!!.destroy()
        }
        if (binding?.layoutAd != null) {
            binding!!.layoutAd!!.visibility = View.GONE
        }
    }

    /**
     * Stops for subscribers, after hideAd until resume, and once an impression has happened.
     */
    fun initAds() {
        if (BillingManager.getInstance().isSubscribed() || onPauseCalled || isAdImpression) {
            return
        }
        if (binding?.layoutAd == null) {
            // Re-runs setup with the same binding but default flags, which turns useAdaptiveBanner
            // and isCollapsibleBanner back to false.
            setup(binding, if (adUnitId.isEmpty()) AdManager.getAdmobBannerId() else adUnitId)
        }
        if (NetworkStateMonitor.instance.isConnected()) {
            loadBanner()
        } else if (binding?.layoutAd != null) {
            // Offline, the container is hidden instead of requesting an ad.
            binding!!.layoutAd!!.visibility = View.GONE
        }
    }

    /**
     * Public and checked only in onAdFailedToLoad, where it chooses between the single retry and
     * the AppLovin fallback.
     */
    var isFallbackUsed = false
    private var isCollapsibleBanner: Boolean = false

    /**
     * The retry goes through loadBanner, so the subscription and consent checks can still stop it.
     */
    private fun loadBannerNow() {
        loadBanner()
    }
}
