// Stand-in for the AdMob mediation adapter class (play-services-ads is not served here): only a key for network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {}
}
