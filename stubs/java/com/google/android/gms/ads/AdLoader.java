// Stand-in for Google Mobile Ads' AdLoader (play-services-ads is not served here): every native load ends in a no-fill.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final AdListener listener;
    private boolean loading;

    private AdLoader(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getAdUnitId() { return adUnitId; }

    public boolean isLoading() { return loading; }

    /**
     * Unlike the real loader, this one ignores the request and always fails with a no-fill posted
     * to the main looper.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        StandInAds.asked.add(adUnitId);
        StandInAds.post(() -> {
            loading = false;
            if (listener != null) listener.onAdFailedToLoad(StandInAds.noFill());
        });
    }

    public static class Builder {
        private final String adUnitId;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * The native-ad listener is dropped, so no ad ever reaches it.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) { return this; }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }

        public AdLoader build() { return new AdLoader(adUnitId, listener); }
    }
}
