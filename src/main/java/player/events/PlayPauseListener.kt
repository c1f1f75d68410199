/*
 * Declares one callback for a play/pause click, with no arguments or result.
 */
package player.events

interface PlayPauseListener {
    fun clickPlayPause()
}
