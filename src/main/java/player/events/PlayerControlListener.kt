/*
 * Callbacks for player controls: play/pause, favorite and delete clicks, none with arguments.
 */
package player.events

interface PlayerControlListener {

    fun clickPlayPause()

    fun onClickFavorite()

    fun onClickDelete()
}
