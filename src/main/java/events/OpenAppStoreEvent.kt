package events

/** Asks for the app's store page. EventBus event; a tapped more-app row (MoreAppClickEvent) is one. */
open class OpenAppStoreEvent
