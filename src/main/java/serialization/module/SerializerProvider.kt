/*
 * Holds how a serializer is obtained for a class: one fixed instance, or a function of the
 * type-argument serializers.
 */
package serialization.module

import serial.Serializer

sealed class SerializerProvider {
    abstract fun provide(typeArgumentsSerializers: List<Serializer<*>>): Serializer<*>

    class Fixed protected constructor() : SerializerProvider() {
        // Has a private setter and no initializer, so provide, hashCode, and equals against
        // another Fixed throw UninitializedPropertyAccessException until it is assigned.
        lateinit var serializer: Serializer<*>
            private set
        override fun provide(typeArgumentsSerializers: List<Serializer<*>>): Serializer<*> = serializer

        override fun equals(other: Any?): Boolean = other is Fixed && other.serializer == serializer
        override fun hashCode(): Int = serializer.hashCode()
    }

    /**
     * Keeps identity equality, since functions are not compared by content.
     */
    class Computed protected constructor() : SerializerProvider() {
        lateinit var provider: (List<Serializer<*>>) -> Serializer<*>
            private set
        override fun provide(typeArgumentsSerializers: List<Serializer<*>>): Serializer<*> =
            provider(typeArgumentsSerializers)
    }
}
