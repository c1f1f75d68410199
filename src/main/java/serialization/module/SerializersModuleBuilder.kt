/*
 * Declares lookups for contextual serializers, polymorphic serializers by class name and
 * polymorphic encoders by value; each may return null.
 */
package serialization.module

import serial.Deserializer
import serial.Encoder
import serial.Serializer
import types.TypeClass

sealed class SerializersModuleBuilder {
    abstract fun include(module: ModuleRegistrar)

    /**
     * Non-generic classes need no type arguments, hence the empty default list.
     */
    abstract fun <T> getContextual(kClass: TypeClass<T>, typeArgumentsSerializers: List<Serializer<*>> = emptyList()): Serializer<T>?

    abstract fun <T> getPolymorphic(baseClass: TypeClass<in T>, serializedClassName: String): Deserializer<out T>?

    abstract fun <T> encoderFor(baseClass: TypeClass<in T>, value: T): Encoder<T>?
}
