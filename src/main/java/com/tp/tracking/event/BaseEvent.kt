/*
 * Converts an event's annotated fields into an Android Bundle and checks them with validators.
 * Both toBundle() and validate() walk the properties FieldScanner.getFields returns for the
 * concrete class. toBundle() takes each key from the field's @TrackingKey annotation and the value
 * by reflection.
 */
package com.tp.tracking.event

import android.os.Bundle
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.isAccessible
import tracker.FieldScanner
import app.tracking.core.TrackingLog
import validation.Validators

abstract class BaseEvent<T : BaseBuilder<T>>(builder: T) {
    companion object {
        const val DEFAULT_CURRENCY = "USD"
    }

    private fun <T> getFieldName(field: KProperty1<T, *>): String? {
        // Every scanned field needs @TrackingKey, otherwise error() throws IllegalStateException.
        return FieldScanner.getKeyAnnotation<T>(field)?.key ?: error("keyAnnotation == null")
    }


    /**
     * Private properties need isAccessible = true before call(this) can read them. For an enum,
     * its public getValue() is invoked, e.g. AdsType.BANNER becomes "Banner" and AgeUser.AGE_1824
     * becomes 1824.
     */
    private fun <T> getFieldValue(field: KProperty1<T, *>): Any? {
        field.isAccessible = true
        var fieldValue = field.call(this)
        // Enum values are logged through their getValue() result
        if (fieldValue != null && fieldValue::class.java.isEnum) {
            val methodGetValue = fieldValue::class.java.getMethod("getValue")
            fieldValue = methodGetValue.invoke(fieldValue)
        }
        return fieldValue
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        for (field in FieldScanner.getFields(this::class.java)) {
            val fieldName = getFieldName(field)
            // Null values are skipped, so optional fields left unset produce no key at all.
            val fieldValue: Any = getFieldValue(field) ?: continue

            when (fieldValue) {
                is Int -> {
                    bundle.putInt(fieldName, fieldValue.toInt())
                }
                is Double -> {
                    bundle.putDouble(fieldName, fieldValue.toDouble());
                }
                is Long -> {
                    bundle.putLong(fieldName, fieldValue.toLong());
                }
                else      -> {
                    bundle.putString(fieldName, fieldValue as String);
                }
            }

        }
        TrackingLog.log("Send Event: $bundle")
        return bundle
    }

    /**
     * Runs the not-null, length and range validators on each scanned field in that order, and
     * returns this for chaining.
     */
    fun validate(): BaseEvent<T> {
        for (field in FieldScanner.getFields(this::class.java)) {
            val validator = Validators
            validator.getNotNullValidator().validate(this, field as KProperty1<BaseEvent<T>?, *>)
            validator.getLengthValidator().validate(this, field as KProperty1<BaseEvent<T>?, *>)
            validator.getRangeValidator().validate(this, field as KProperty1<BaseEvent<T>?, *>)
        }
        return this
    }
}
