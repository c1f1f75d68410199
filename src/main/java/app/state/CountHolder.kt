package app.state

/** Posted when the detail pager swipes to the item at position (the detail screen's next ringtone). EventBus event. */
data class CountHolder(val position: Int)
