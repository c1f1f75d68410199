/*
 * Encodes a double array element by element at its indices, and decodes by appending each element
 * to a builder seeded with existing content, through the double element serializer's descriptor.
 */
package app.serialization

import builtins.Serializers
import encoding.ElementDecoder
import encoding.ElementEncoder

internal object DoubleArraySerializer : PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(
    Serializers.serializer(Double)
) {
    override fun getSize(content: DoubleArray): Int = content.size

    override fun createEmpty(): DoubleArray = DoubleArray(0)

    override fun readElement(decoder: ElementDecoder, index: Int, builder: DoubleArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeDoubleElement(descriptor, index))
    }

    override fun toBuilder(content: DoubleArray): DoubleArrayBuilder = DoubleArrayBuilder(content)

    override fun writeContent(encoder: ElementEncoder, content: DoubleArray, size: Int) {
        // Writes only indices below size, which must not exceed content.size.
        for (i in 0 until size)
            encoder.encodeDoubleElement(descriptor, i, content[i])
    }
}
