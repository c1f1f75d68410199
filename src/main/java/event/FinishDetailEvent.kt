package event

/** The detail screen finishes; the ringtone goes to the recent list when isAddToRecent. EventBus event. */
data class FinishDetailEvent(val isAddToRecent: Boolean, val isPlayNext: Boolean)
