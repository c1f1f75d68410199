package tracking

/**
 * The analytics parameter name an event field is sent under. Only fields carrying it are scanned,
 * validated and put into the event's Bundle.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackingKey(val key: String)
