package event

/** The detail screen was closed. EventBus event. */
class DetailClosedEvent
