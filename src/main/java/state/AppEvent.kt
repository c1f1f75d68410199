package state

/** Rate the app, or go on to the next screen after an interstitial. EventBus event. */
data class AppEvent(val isRate: Boolean, val showNextAct: Boolean)
