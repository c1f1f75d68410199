package state

/**
 * Rate the app, or go on to the next screen after an interstitial. EventBus event; the detail
 * screen's FinishDetailEvent is one, so its back press reaches the detail activity.
 */
open class AppEvent(val isRate: Boolean, val showNextAct: Boolean)
