/*
 * Collects longs after a seed array's elements, growing the buffer on demand, and returns a copy
 * trimmed to the count.
 */
package app.serialization

import util.Ranges

@PublishedApi
internal class LongArrayBuilder(bufferWithData: LongArray) : PrimitiveArrayBuilder<LongArray>() {
    private var buffer: LongArray = bufferWithData

    private var position: Int = bufferWithData.size

    init {
        // A seed shorter than ten elements is copied into a larger buffer before any append.
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(Ranges.atLeast(requiredCapacity, buffer.size * 2))
        }
    }

    fun append(value: Long) {
        ensureCapacity()
        buffer[position++] = value
    }

    override fun getSize(): Int = position

    override fun toArray(): LongArray = buffer.copyOf(getSize())
}
