/*
 * Plays one audio URL at a time through a PlayerEngine built around an ExoPlayer with media audio
 * attributes and decoder fallback, and reports prepared, ended, error and playing changes to an
 * optional PlayerCallback. Media requests go through a DefaultDataSource whose network source is
 * rebuilt by buildDataSource each time one is created, so the app, device and mobile ID headers
 * are read then. play resets readyDuration and swaps in a new media source. The inner listener
 * then uses readyDuration to fire onPrepared once per item and to gate onPlaybackEnded. The other
 * methods read position and state from the engine or toggle playWhenReady on it.
 */
package app.audio

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import androidx.media.AudioAttributesCompat
import app.checksum.CrcUtil
import app.session.SessionManager
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.pelvoria.popular.freerings.application.MainApplication
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import unnamed.PlayerEngine

class AudioPlayer(private val listener: PlayerCallback?) {
    private val player: PlayerEngine
    private val dataSourceFactory: DataSource.Factory
    private val playerListener: PlayerEventListener
    /**
     * -1 means the current item has not reached READY yet. After that it holds the duration read
     * at that moment.
     */
    private var readyDuration = -1
    private val appIdHeader = "AppID"

    interface PlayerCallback {
        fun onPlaybackEnded()
        fun onError(error: PlaybackException?)
        fun onPrepared()
        fun onPlayingChanged(isPlaying: Boolean)
    }

    init {
        val trackSelector = DefaultTrackSelector(MainApplication.instance)
        playerListener = PlayerEventListener()

        val audioManager = MainApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val audioAttributes: AudioAttributesCompat = AudioAttributesCompat.Builder()
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .build()

        val exoPlayerBuilder = ExoPlayer.Builder(MainApplication.instance)
        // Decoder fallback lets ExoPlayer try another decoder when the preferred one fails to
        // initialize.
        exoPlayerBuilder.setRenderersFactory(com.google.android.exoplayer2.DefaultRenderersFactory(MainApplication.instance).setEnableDecoderFallback(true))
        exoPlayerBuilder.setTrackSelector(trackSelector)

        player = PlayerEngine(audioAttributes, audioManager, exoPlayerBuilder.build())

        // The lambda calls buildDataSource on every creation, so each network source gets header
        // values read at that time. DefaultDataSource itself still serves local URIs such as files
        // or content.
        this.dataSourceFactory = DefaultDataSource.Factory(MainApplication.instance, DataSource.Factory { this.buildDataSource() })
    }

    private fun buildDataSource(): DataSource {
        // Cross-protocol redirects let an http URL redirect to https and back. The user agent
        // comes from the system http.agent property.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(System.getProperty("http.agent"))
            .setAllowCrossProtocolRedirects(true)
            .createDataSource()
        httpDataSourceFactory.setRequestProperty(appIdHeader, SessionManager.instance.appKey)
        httpDataSourceFactory.setRequestProperty("deviceID", CrcUtil.checksum(Build.MODEL))
        httpDataSourceFactory.setRequestProperty("mobileID", MainApplication.instance.MOBILE_ID)
        return httpDataSourceFactory
    }

    // Forwards playback state, error and playing changes to the callback
    private inner class PlayerEventListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                // 3 is ExoPlayer's READY state. The -1 check makes onPrepared fire only on the
                // first READY after play, not after each rebuffer or seek.
                3 -> if (readyDuration == -1) {
                    readyDuration = duration
                    listener?.onPrepared()
                }

                // 4 is ENDED. It is reported only if a positive duration was stored at READY, so
                // an item that ended without becoming ready, or whose duration read as 0, gives no
                // callback.
                4 -> if (readyDuration > 0) {
                    listener?.onPlaybackEnded()
                }

                else -> {}
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            listener?.onError(error)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            listener?.onPlayingChanged(isPlaying)
        }
    }

    // Player control methods
    fun play(url: String?, continueMusic: Boolean) {
        // A null URL or continueMusic=true leaves current playback untouched. Otherwise the
        // listener is removed before the switch and added again at the end, so repeated calls keep
        // a single registration.
        if (url == null || continueMusic) return
        readyDuration = -1
        player.stop()
        player.removeListener(playerListener)

        val uri = Uri.parse(url)

        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .build()

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)

        // playWhenReady is set before prepare, so playback starts as soon as the new source
        // reaches READY.
        player.setPlayWhenReady(true)

        player.setMediaSource(mediaSource)

        player.prepare()
        player.play()

        player.addListener(playerListener)
    }

    /**
     * Engine values are narrowed from Long to Int. duration also feeds readyDuration when the
     * listener sees READY.
     */
    val currentPosition: Int
        get() = player.currentPosition.toInt()
    val duration: Int
        get() = player.duration.toInt()

    fun seekTo(position: Long) {
        player.seekTo(position)
    }

    fun isPlaying(): Boolean {
        // True only in READY with playWhenReady set, so a buffering item or a paused item both
        // count as not playing.
        return player.playbackState == 3 && player.getPlayWhenReady()
    }

    fun isNotReady(): Boolean {
        // Any state other than READY counts, including idle, buffering and ended.
        return player.playbackState != 3
    }


    fun pause() {
        // Only playWhenReady is cleared, so the item stays loaded and resume continues from the
        // same position.
        player.setPlayWhenReady(false)
    }

    fun resume() {
        player.setPlayWhenReady(true)
    }

    fun release() {
        player.release()
    }

    fun setAnalyticsListener(playbackObserver: PlaybackObserver?) {
        player?.setPlaybackObserver(playbackObserver)
    }
}
