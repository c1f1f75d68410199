package unnamed

import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import app.audio.PlaybackObserver
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource

/**
 * The ExoPlayer of AudioPlayer with audio focus: asking to play takes the focus first, pausing,
 * stopping and releasing give it back. Losing the focus pauses the player and tells the playback
 * observer; after a short loss the player resumes when the focus comes back, and while another app
 * ducks it plays at a lower volume.
 */
class PlayerEngine(
    private val audioAttributes: AudioAttributesCompat,
    private val audioManager: AudioManager,
    private val player: ExoPlayer
) {
    private var playbackObserver: PlaybackObserver? = null
    private var hasFocus = false
    // Set when a short focus loss paused a player that was meant to be playing.
    private var resumeOnFocusGain = false

    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasFocus = true
                player.volume = 1f
                if (resumeOnFocusGain) {
                    resumeOnFocusGain = false
                    player.playWhenReady = true
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> player.volume = DUCK_VOLUME
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                resumeOnFocusGain = player.playWhenReady
                player.playWhenReady = false
                playbackObserver?.onAudioFocusChanged(false)
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                setPlayWhenReady(false)
                playbackObserver?.onAudioFocusChanged(false)
            }
        }
    }

    private val focusRequest: AudioFocusRequestCompat =
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setAudioAttributes(audioAttributes)
            .setOnAudioFocusChangeListener(focusListener)
            .build()

    private fun requestFocus(): Boolean {
        if (!hasFocus || !player.playWhenReady) {
            hasFocus = AudioManagerCompat.requestAudioFocus(audioManager, focusRequest) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
        return hasFocus
    }

    private fun abandonFocus() {
        resumeOnFocusGain = false
        if (hasFocus) {
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
            hasFocus = false
        }
    }

    /**
     * true plays only once the focus is granted; false pauses and gives the focus back.
     */
    fun setPlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) {
            if (requestFocus()) {
                player.volume = 1f
                player.playWhenReady = true
            }
        } else {
            player.playWhenReady = false
            abandonFocus()
        }
    }

    fun getPlayWhenReady(): Boolean = player.playWhenReady

    fun play() {
        setPlayWhenReady(true)
    }

    fun prepare() {
        player.prepare()
    }

    fun stop() {
        player.stop()
        abandonFocus()
    }

    fun release() {
        abandonFocus()
        player.release()
    }

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    fun setMediaSource(mediaSource: MediaSource) {
        player.setMediaSource(mediaSource)
    }

    fun addListener(listener: Player.Listener) {
        player.addListener(listener)
    }

    fun removeListener(listener: Player.Listener) {
        player.removeListener(listener)
    }

    val playbackState: Int
        get() = player.playbackState
    val currentPosition: Long
        get() = player.currentPosition
    val duration: Long
        get() = player.duration

    fun setPlaybackObserver(playbackObserver: PlaybackObserver?) {
        this.playbackObserver = playbackObserver
    }

    companion object {
        private const val DUCK_VOLUME = 0.2f
    }
}
