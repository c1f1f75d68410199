package app.state

/** Posted around an interstitial load: firstFlag false before, true after the load. EventBus event. */
data class FlagPair(val firstFlag: Boolean, val adsEnabled: Boolean) {
    val isLoaded: Boolean get() = firstFlag
}
