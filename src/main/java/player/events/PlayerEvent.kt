/*
 * Read-only event pairing a string type tag with a payload of type T.
 */
package player.events

class PlayerEvent<T>(val eventType : String, val payload : T)
