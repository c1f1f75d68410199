package state

/** Posted when the detail screen's interstitial is done. EventBus event. */
data class SplashInterAd(val showNextAct: Boolean, val isRate: Boolean = false)
