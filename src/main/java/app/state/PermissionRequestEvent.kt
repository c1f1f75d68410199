package app.state

/** Asks the home screen to offer the invite-reward VIP dialog. EventBus event. */
class PermissionRequestEvent
