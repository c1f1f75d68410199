package app.state

/** The ringtone list reached its end and wants the next page. EventBus event. */
class ListChangedEvent
