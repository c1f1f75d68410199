/*
 * Listens for native ad load results and tracks each outcome with the current retry count. On
 * failure it clears the loading flag and rebuilds a loader from the stored builder to try again,
 * up to a limit, then reports a failed show and retries interstitials. On success it shows the ad
 * in waiting holders the first time and counts displays.
 */
package com.pelvoria.popular.freerings.ui.adapter

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType
import logging.Logger
import app.util.AppUtils2

class NativeAdLoadListener(private val loaderBuilder: AdLoader.Builder) : AdListener() {
    /**
     * This counter is only ever incremented, so a later success reports how many failures preceded
     * it.
     */
    private var retryCount = 0

    override fun onAdFailedToLoad(errorCode: LoadAdError) {
        super.onAdFailedToLoad(errorCode)
        Logger.log(
            "Load native ad failed. Error code " + errorCode.code
        )
        AppUtils2.trackAdEvent(
            AdsType.NATIVE,
            AdManager.nativeCategoryId,
            StatusType.NOK,
            retryCount
        )
        RingtoneAdapter.isLoadingAds = false
        // At retryCount 0 or 1 another request is made. From 2 on, the failure is reported
        // instead, with the consent status as its last value.
        if (retryCount < 2) {
            retryCount++
            loaderBuilder.build()
                .loadAd(AdManager.buildAdRequest())
        } else {
            MainApplication.getInstance().eventTrackingManager.sendAdsShow(
                AdsType.NATIVE, AdManager
                    .admobNativeId, StatusType.NOK, StatusType.NOK, null, null, null, null,
                if (MainApplication.getInstance()
                        .googleConsentManager
                        .canRequestAds()
                )
                    StatusType.OK else StatusType.NOK
            )
            AdManager.retryInterstitial()
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Logger.log(
            "Load List native onAdLoaded " + RingtoneAdapter.nativeAd?.headline
        )
        // Only the first successful load pushes the ad into holders already registered; later
        // loads just raise the display counter.
        if (RingtoneAdapter.nativeAdDisplay == 0) {
            for (holder in RingtoneAdapter.nativeAdHolders) {
                holder.showAd(false)
            }
        }
        RingtoneAdapter.nativeAdDisplay++
        RingtoneAdapter.isLoadingAds = false
        AdManager.retryInterstitial()
        AppUtils2
            .trackAdEvent(
                AdsType.NATIVE,
                AdManager.nativeCategoryId,
                StatusType.OK,
                retryCount
            )
    }
}
