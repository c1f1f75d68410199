/*
 * Runs ringtone playback as a bound service. A client binds through LocalBinder, gets the service
 * instance and hands it a RingtonePlayer through initPlayer, which also builds the
 * NotificationController and the media session. When the player reports it is ready, the service
 * takes a timed partial wake lock and shows the notification. Notification buttons come back as
 * intents to onStartCommand, which maps each action string onto a player call. onDestroy undoes
 * all of this, so the player, session, wake lock and notification last only as long as the
 * service.
 */
package com.pelvoria.popular.freerings.audio

import logging.Logger
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.content.ContextCompat
import app.audio.NotificationController
import app.audio.RingtonePlayer
import app.session.SessionManager
import com.pelvoria.popular.freerings.R

class PlaybackService : Service() {

    private val binder = LocalBinder()
    var mediaSession: MediaSessionCompat? = null
        private set
    private var wakeLock: PowerManager.WakeLock? = null
    private var player: RingtonePlayer? = null
    var controller: NotificationController? = null
        private set

    inner class LocalBinder : Binder() {
        val service: PlaybackService
            get() = this@PlaybackService
    }

    /**
     * Unknown or missing actions fall through silently. The Boolean result is always false, and
     * onStartCommand ignores it.
     */
    private fun handleAction(intent: Intent?): Boolean {
        try {
            intent?.action?.let {
                when (it) {
                    "actionCloseNotify" -> {
                        // The pause happens only while SessionManager reports its cache as not
                        // loaded. The foreground state and its notification are removed in either
                        // case.
                        if (!SessionManager.instance.isCacheLoaded) player?.pauseIfPlaying()
                        stopForeground(true)
                    }
                    "actionPlayPrevious" -> {
                        player?.skipTrack(false)
                    }
                    "actionPlayPause" -> {
                        player?.playPause()
                    }
                    "actionPlayNext" -> {
                        player?.skipTrack(true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    public fun initPlayer(player: RingtonePlayer) {
        try {
            this.player = player
            // The callback reads controller when it fires, not when it is registered, so assigning
            // controller a few lines below still takes effect. If the ready event fires before
            // that assignment, only the wake lock is taken.
            this.player?.setOnReadyCallback {
                acquireWakeLock()
                this.controller?.showNotification()
            }
            controller = NotificationController(this, player)
            mediaSession = MediaSessionCompat(this, getString(R.string.app_name))
        } catch (e1: Exception) {
            mediaSession = null
            Logger.instance.error(">>>> create MediaSessionCompat Exception")
        }
    }

    public fun startForegroundNotification(notification: Notification) {
        // ForegroundServiceStartNotAllowedException exists only from Android 12, so it is caught
        // only there. Earlier versions let any error from startForeground propagate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                startForeground(999, notification)
            } catch (e: ForegroundServiceStartNotAllowedException) {
                e.printStackTrace()
            }
        } else {
            startForeground(999, notification)
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (wakeLock == null) {
            val powerManager = ContextCompat.getSystemService(
                this,
                PowerManager::class.java
            )
            powerManager?.run {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    PlaybackService::class.java.name)
                // The lock is not reference counted, so one release frees it however many times it
                // was acquired.
                wakeLock?.setReferenceCounted(false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback first keeps a late ready event from retaking the wake lock or
        // showing the notification again during teardown.
        player?.setOnReadyCallback(null)
        player?.stopPlayer(false)
        player = null
        mediaSession?.release()
        mediaSession = null
        releaseWakeLock()
        stopForeground(true)
        controller?.cancelNotification()
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            handleAction(intent)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        return START_NOT_STICKY
    }

    // Held for at most 25 seconds
    private fun acquireWakeLock() {
        if (wakeLock != null && !wakeLock!!.isHeld) {
            wakeLock!!.acquire(25000)
        }
    }

    private fun releaseWakeLock() {
        if (wakeLock != null && wakeLock!!.isHeld) {
            wakeLock!!.release()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }
}
