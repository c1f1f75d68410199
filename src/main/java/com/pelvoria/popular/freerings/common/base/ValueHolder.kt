/*
 * Wraps one value privately; commonError carries an Int this way.
 */
package com.pelvoria.popular.freerings.common.base

open class ValueHolder<T>(private val value: T)
