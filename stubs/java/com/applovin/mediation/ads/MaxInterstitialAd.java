// Stand-in for AppLovin MAX's MaxInterstitialAd (the AppLovin SDK is not served here): loads end in a no-fill, so it is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) { this.adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void loadAd() { StandInMax.failLoad(adUnitId, listener); }

    public boolean isReady() { return false; }

    public void showAd() {}

    public void destroy() { listener = null; }
}
