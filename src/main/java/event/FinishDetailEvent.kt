package event

import state.AppEvent

/**
 * The detail screen finishes; the ringtone goes to the recent list when isAddToRecent. EventBus
 * event, delivered to AppEvent subscribers as a close that is no rating.
 */
class FinishDetailEvent(val isAddToRecent: Boolean, val isPlayNext: Boolean) : AppEvent(false, isPlayNext)
