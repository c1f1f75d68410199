/*
 * Serves as the base for events built as plain objects. Subclasses declare EventKey-annotated
 * properties, which the methods here find through FieldScanner and read by Kotlin reflection.
 * validate() runs the validators over each field. toBundle() puts the non-null values into an
 * Android Bundle keyed by annotation and logs it before returning it.
 */
package com.tp.tracking.event

import android.os.Bundle
import java.lang.reflect.InvocationTargetException
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.isAccessible
import tracker.FieldScanner
import app.tracking.core.TrackingLog
import validation.Validators

abstract class ProcessEvent {
    fun processStorage(url: String?): String? {
        if (url == null) return null

        var processedStorage = url.replace("http://", "")
        processedStorage = processedStorage.replace("https://", "")
        processedStorage = processedStorage.replace("www.", "")

        val index = processedStorage.indexOf("/")
        return if (index > 0) {
            processedStorage.substring(0, index)
        } else {
            processedStorage
        }
    }

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun validate(): ProcessEvent {
        // Every scanned field goes through the key, value and range rules.
        for (field in FieldScanner.getFields(javaClass)) {

            Validators.run {
                getLengthValidator().validate(this@ProcessEvent, field)
                getNotNullValidator().validate(this@ProcessEvent, field)
                getRangeValidator().validate(this@ProcessEvent, field)
            }
        }
        // Returns this so that validate() can sit in a call chain.
        return this
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        for (field in FieldScanner.getFields(javaClass)) {
            val key = field.getFieldName()
            val value = field.getFieldValue() ?: continue
            // After enum conversion, a value must be an Int or a String; any other type makes the
            // String cast throw ClassCastException.
            if (value is Int || value is Int)
                bundle.putInt(key, value as Int)
            else
                bundle.putString(key, value as String)
        }
        TrackingLog.log("Send Event: $bundle")
        return bundle
    }

    private fun <T> KProperty1<T, *>.getFieldName(): String {
        val annotation = FieldScanner.getKeyAnnotation(this)
        // A scanned property without the key annotation throws IllegalStateException here.
        check(annotation != null) { "keyAnnotation == null" }
        return annotation.key.toString()
    }

    // Enum values are sent through their getValue() string
    private fun <T> KProperty1<T, *>.getFieldValue(): Any? {
        // Needed because the annotated properties are private in the subclasses.
        isAccessible = true
        val value = call(this@ProcessEvent)
        return when {
            value == null -> null
            // Invokes the enum's own getter for its value property, not the companion function. An
            // enum lacking a no-argument getValue() throws NoSuchMethodException here.
            value.javaClass.isEnum -> value.javaClass.getMethod("getValue").invoke(value)
            else -> value
        }
    }
}
