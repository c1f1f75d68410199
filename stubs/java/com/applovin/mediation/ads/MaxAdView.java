// Stand-in for AppLovin MAX's MaxAdView (the AppLovin SDK is not served here): an empty banner frame whose loads end in a no-fill.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Map<String, Object> extras = new HashMap<>();
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public MaxAdFormat getAdFormat() { return MaxAdFormat.BANNER; }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void setExtraParameter(String key, String value) { extras.put(key, value); }

    public void setLocalExtraParameter(String key, Object value) { extras.put(key, value); }

    public void loadAd() { StandInMax.failLoad(adUnitId, listener); }

    public void destroy() { listener = null; }
}
