package app.state

/** The exit dialog's answer: true when the user leaves. EventBus event. */
data class MuteHolder(val muted: Boolean)
