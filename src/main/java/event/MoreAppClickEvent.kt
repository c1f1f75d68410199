package event

import events.OpenAppStoreEvent

/** A more-app row was tapped, opening its store page. EventBus event. */
class MoreAppClickEvent : OpenAppStoreEvent()
