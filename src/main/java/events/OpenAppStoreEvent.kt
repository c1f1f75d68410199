package events

/** Asks for the app's store page. EventBus event. */
class OpenAppStoreEvent
