package event

/** Back on the main screen from the detail screen. EventBus event. */
class ResumeMainEvent
