/*
 * Self-typed base for event builders. name() casts this to T unchecked, so each subclass must
 * declare itself as T to keep chaining.
 */
package com.tp.tracking.event

abstract class BaseBuilder<T : BaseBuilder<T>> {

    private var name: String? = null

    fun name(name: String): T {
        this.name = name
        return this as T
    }

    fun getName(): String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }
}
