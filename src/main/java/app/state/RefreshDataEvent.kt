package app.state

/** Asks the profile to reload its lists. EventBus event. */
class RefreshDataEvent
