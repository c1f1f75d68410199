package analytics

/**
 * Analytics helper provided to the event tracker's module (TrackingModule); the tracker sends
 * through Firebase Analytics itself and calls nothing on it.
 */
class FirebaseAnalyticHelper
