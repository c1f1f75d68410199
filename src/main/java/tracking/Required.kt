package tracking

/**
 * Marks an event field that must hold a value: validate() refuses the event while it is null.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Required
