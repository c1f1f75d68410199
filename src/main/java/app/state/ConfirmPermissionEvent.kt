package app.state

/** Posted when the notification permission prompt has been answered. EventBus event. */
class ConfirmPermissionEvent
