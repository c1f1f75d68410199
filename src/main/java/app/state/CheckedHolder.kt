package app.state

/** Posted when the VIP state is switched on or off. EventBus event. */
data class CheckedHolder(val isVipOnOff: Boolean)
