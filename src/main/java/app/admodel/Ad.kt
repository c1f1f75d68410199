package app.admodel

/**
 * An ad of any kind, as held by the app.ads wrappers (banner, interstitial, native, rewarded, timed).
 */
open class Ad
