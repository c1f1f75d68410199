package app.admodel

/** An ad object held by the app/ads holders (banner, interstitial, native, rewarded). */
interface Ad
