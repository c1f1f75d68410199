// Stand-in for AppLovin MAX's MaxAdViewAdListener (the AppLovin SDK is not served here).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
