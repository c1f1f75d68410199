package app.state

/** A download was removed; the profile refreshes. EventBus event. */
class RingtoneUpdatedEvent
