package app.state

/** Reveals the more-app rows of the lists. EventBus event. */
class MoreAppShowEvent
