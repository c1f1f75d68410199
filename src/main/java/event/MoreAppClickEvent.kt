package event

/** A more-app row was tapped. EventBus event. */
class MoreAppClickEvent
