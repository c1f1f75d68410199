package tracker

import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField
import tracking.Required
import tracking.TrackingKey

/**
 * Reflection over the tracking events: the fields an event sends are its properties whose backing
 * field carries @TrackingKey.
 */
object FieldScanner {

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getFields(type: Class<out T>): List<KProperty1<T, *>> =
        type.kotlin.memberProperties.filter { getKeyAnnotation(it) != null } as List<KProperty1<T, *>>

    fun <T> getKeyAnnotation(field: KProperty1<T, *>): TrackingKey? =
        field.javaField?.getAnnotation(TrackingKey::class.java)

    fun <T> isRequired(field: KProperty1<T, *>): Boolean =
        field.javaField?.isAnnotationPresent(Required::class.java) == true
}
