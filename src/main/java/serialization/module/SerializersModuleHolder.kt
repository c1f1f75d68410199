/*
 * Every call returns the same shared default module instance.
 */
package serialization.module

fun emptyModule(): SerializersModuleBuilder = defaultModule
