/*
 * Marks ads as loading, waits one second, then asks the given AdLoader to load a request.
 */
package com.pelvoria.popular.freerings.ui.adapter

import com.google.android.gms.ads.AdLoader
import com.pelvoria.popular.freerings.ads.AdManager
import kotlinx.coroutines.delay

private suspend fun LoadNativeAdCoroutine(loaderLocal: AdLoader){
    RingtoneAdapter.isLoadingAds = true
    delay(1000)
    loaderLocal.loadAd(AdManager.buildAdRequest())
}
