/*
 * Builds one shared module value from five empty maps.
 */
package serialization.module

val defaultModule: SerializersModuleBuilder =  SerializersModuleImpl(
    emptyMap(),
    emptyMap(),
    emptyMap(),
    emptyMap(),
    emptyMap()
)
