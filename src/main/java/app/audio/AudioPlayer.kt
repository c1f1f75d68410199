package app.audio

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import androidx.media.AudioAttributesCompat
import app.checksum.CrcUtil
import app.session.SessionManager
import c2.b3_2
import c2.f3_2
import c2.s_2
import c2.z1_2
import com.pelvoria.popular.freerings.application.MainApplication
import g3.p0_2
import s3.m_2
import u3.l_2
import u3.t_2
import u3.u_2
import unnamed.PlayerEngine

/**
 * Wraps a PlayerEngine and forwards its events to the callback. A null listener silently drops
 * them.
 */
class AudioPlayer(private val listener: PlayerCallback?) {
    private val player: PlayerEngine
    private val dataSourceFactory: l_2.a_2
    private val playerListener: PlayerEventListener
    /**
     * -1 means no ready state has been seen since the last play(). After that it holds the
     * duration captured at that moment.
     */
    private var readyDuration = -1
    private val appIdHeader = "AppID"

    interface PlayerCallback {
        fun onPlaybackEnded()
        fun onError(error: b3_2)
        fun onPrepared()
        fun onPlayingChanged(isPlaying: Boolean)
    }

    init {
        val trackSelector = m_2(MainApplication.instance)
        playerListener = PlayerEventListener()

        val audioManager = MainApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val audioAttributes: AudioAttributesCompat = AudioAttributesCompat.Builder()
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .build()

        val exoPlayerBuilder = s_2.b(MainApplication.instance)
        exoPlayerBuilder.u(c2.m_2(MainApplication.instance).j(true))
        exoPlayerBuilder.v(trackSelector)

        player = PlayerEngine(audioAttributes, audioManager, exoPlayerBuilder.i())

        // Each source made by this factory calls buildDataSource, so its headers are read again on
        // every new source.
        this.dataSourceFactory = t_2.a_2(MainApplication.instance, l_2.a_2 { this.buildDataSource() })
    }

    private fun buildDataSource(): l_2 {
        val httpDataSourceFactory = u_2.b()
            .c("User-Agent" + System.getProperty("http.agent"))
            .b(true)
            .createDataSource()
        httpDataSourceFactory.setRequestProperty(appIdHeader, SessionManager.instance.appKey)
        httpDataSourceFactory.setRequestProperty("deviceID", CrcUtil.checksum(Build.MODEL))
        httpDataSourceFactory.setRequestProperty("mobileID", MainApplication.instance.MOBILE_ID)
        return httpDataSourceFactory
    }

    // Forwards playback state, error and playing changes to the callback
    private inner class PlayerEventListener : f3_2.d {
        override fun y(playbackState: Int) {
            super.y(playbackState)
            when (playbackState) {
                // Only the first ready state after play() fires onPrepared. Later ready states are
                // ignored until play() resets the field.
                3 -> if (readyDuration == -1) {
                    readyDuration = duration
                    listener?.onPrepared()
                }

                // End is reported only if a positive duration was captured. If the ready state was
                // never reached, or the duration was zero or negative, onPlaybackEnded never
                // fires.
                4 -> if (readyDuration > 0) {
                    listener?.onPlaybackEnded()
                }

                else -> {}
            }
        }

        override fun N(error: b3_2) {
            listener?.onError(error)
        }

        override fun v(isPlaying: Boolean) {
            listener?.onPlayingChanged(isPlaying)
        }
    }

    // Player control methods
    fun play(url: String?, continueMusic: Boolean) {
        // A null url or continueMusic leaves the current playback untouched.
        if (url == null || continueMusic) return
        // Reset before loading so the coming ready state counts as prepared again.
        readyDuration = -1
        player.stop()
        player.x(playerListener)

        val uri = Uri.parse(url)

        val mediaItem = z1_2.c_2()
            .i(uri)
            .a()

        val mediaSource = p0_2.b(dataSourceFactory).c(mediaItem)

        player.setPlayWhenReady(true)

        player.z(mediaSource)

        player.prepare()
        player.play()

        player.y(playerListener)
    }

    /**
     * The Long value is truncated by toInt. Values past Int.MAX_VALUE wrap.
     */
    val currentPosition: Int
        get() = player.currentPosition.toInt()
    val duration: Int
        get() = player.duration.toInt()

    fun seekTo(position: Long) {
        player.seekTo(position)
    }

    fun isPlaying(): Boolean {
        // Pause only clears playWhenReady and leaves the state at ready (3). So both checks are
        // needed.
        return player.playbackState == 3 && player.getPlayWhenReady()
    }

    fun isNotReady(): Boolean {
        return player.playbackState != 3
    }


    fun pause() {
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
