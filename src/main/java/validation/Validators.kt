package validation

import com.tp.tracking.event.HomeType
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.isAccessible
import tracker.FieldScanner

/** A rule on one field of an event; validate() throws IllegalStateException when it is broken. */
interface FieldValidator {
    fun <E> validate(event: E, field: KProperty1<E, *>)
}

/** A rule on a single value. */
class ValueValidator<V>(private val rule: (V) -> Boolean) {
    fun isValid(value: V): Boolean = rule(value)
}

/**
 * The rules the tracking events are checked against before they are sent.
 */
object Validators {
    /** Analytics parameter names are 1 to 40 characters long. */
    private const val MAX_KEY_LENGTH = 40

    private fun <E> valueOf(event: E, field: KProperty1<E, *>): Any? {
        field.isAccessible = true
        return field.call(event)
    }

    private val notNullValidator = object : FieldValidator {
        override fun <E> validate(event: E, field: KProperty1<E, *>) {
            if (FieldScanner.isRequired(field)) {
                check(valueOf(event, field) != null) { "${FieldScanner.getKeyAnnotation(field)?.key} is required" }
            }
        }
    }

    private val lengthValidator = object : FieldValidator {
        override fun <E> validate(event: E, field: KProperty1<E, *>) {
            val key = FieldScanner.getKeyAnnotation(field)?.key ?: return
            check(key.length in 1..MAX_KEY_LENGTH) { "Invalid key length: $key" }
        }
    }

    /** Numbers are sent as measures (revenue, times): NaN and infinities are refused. */
    private val rangeValidator = object : FieldValidator {
        override fun <E> validate(event: E, field: KProperty1<E, *>) {
            val value = valueOf(event, field)
            if (value is Double) check(value.isFinite()) { "${FieldScanner.getKeyAnnotation(field)?.key} out of range: $value" }
        }
    }

    fun getNotNullValidator(): FieldValidator = notNullValidator

    fun getLengthValidator(): FieldValidator = lengthValidator

    fun getRangeValidator(): FieldValidator = rangeValidator

    /** A home type is one of the HomeType values. */
    fun homeTypeValidator() = ValueValidator<String> { homeType -> HomeType.values().any { it.value == homeType } }

    /** Ringtone ids are positive. */
    fun ringIdValidator() = ValueValidator<Int> { it > 0 }
}
