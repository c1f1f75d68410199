/*
 * Receives PlayerEvent objects whose payload type matches the listener's own T.
 */
package player.events

interface PlayerEventListener<T>{
    fun onEvent(event: PlayerEvent<T>);
}
