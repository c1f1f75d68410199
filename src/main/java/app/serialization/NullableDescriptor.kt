/*
 * Marks a wrapped descriptor as nullable while forwarding every other member to it; equality and
 * hash depend only on the wrapped descriptor.
 */
package app.serialization

import descriptors.Descriptor

internal class NullableDescriptor(val original: Descriptor) : Descriptor by original, DescriptorMarker {
    override val isNullable: Boolean
        get() = true

    /**
     * Appends a question mark, so "Foo" becomes "Foo?".
     */
    override val serialName: String = original.serialName + '?'

    override val elementNames: Set<String> = ElementNames.of(original)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableDescriptor) return false
        if (original != other.original) return false
        return true
    }

    override fun hashCode(): Int = original.hashCode() * 31

    override fun toString(): String = "$original?"
}
