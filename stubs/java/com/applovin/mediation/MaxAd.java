// Stand-in for AppLovin MAX's MaxAd (the AppLovin SDK is not served here); no ad is ever delivered.
package com.applovin.mediation;

public interface MaxAd {
}
