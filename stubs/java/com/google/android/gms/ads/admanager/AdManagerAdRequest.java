// Stand-in for Google Mobile Ads' AdManagerAdRequest (play-services-ads is not served here).
package com.google.android.gms.ads.admanager;

import android.os.Bundle;
import com.google.android.gms.ads.AdRequest;
import java.util.Map;

/**
 * Holds only network extras, without the public builder's custom targeting.
 */
public final class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest(Map<Class<?>, Bundle> networkExtras) { super(networkExtras); }

    public static final class Builder extends AdRequest.Builder {
        @Override
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            super.addNetworkExtrasBundle(adapterClass, extras);
            return this;
        }

        @Override
        public AdManagerAdRequest build() { return new AdManagerAdRequest(networkExtras); }
    }
}
