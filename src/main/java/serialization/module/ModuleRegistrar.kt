/*
 * Defines the callbacks that record serializers per class, per polymorphic subclass and as
 * polymorphic fallbacks.
 */
package serialization.module

import serial.Deserializer
import serial.Encoder
import serial.Serializer
import types.TypeClass

/**
 * Receives the serializers registered for classes.
 */
interface ModuleRegistrar {
    /**
     * The provider receives the serializers for the class's type arguments, so one registration
     * can serve every parameterization of a generic class.
     */
    public fun <T : Any> registerProvider(kClass: TypeClass<T>, provider: (List<Serializer<*>>) -> Serializer<*>)

    public fun <Base : Any, Sub : Base> registerPolymorphic(
        baseClass: TypeClass<Base>,
        actualClass: TypeClass<Sub>,
        actualSerializer: Serializer<Sub>
    )

    /**
     * Registers contextual [serializer] for [kClass].
     */
    public fun <T : Any> registerContextual(kClass: TypeClass<T>, serializer: Serializer<T>) {
        // Ignores the type-argument list, so every parameterization gets the same serializer, and
        // implementers need only registerProvider.
        registerProvider(
            kClass
        ) { _ ->
            serializer
        }
    }

    public fun <Base : Any> registerDefaultPolymorphic(
        baseClass: TypeClass<Base>,
        defaultSerializerProvider: (Base) -> Encoder<in Base>?
    )

    public fun <Base : Any> registerDefaultDeserializer(
        baseClass: TypeClass<Base>,
        defaultDeserializerProvider: (className: String?) -> Deserializer<out Base>?
    )
}
