/*
 * Builds and refreshes the foreground media notification for PlaybackService and keeps the
 * service's media session in step with a RingtonePlayer. showNotification takes the title from the
 * current ringtone and makes sure the low-importance channel exists on Android O and later. It
 * then syncs the session through updateMediaSession and builds a MediaStyle notification with
 * previous, play-pause, next and close actions. Each action is a PendingIntent that sends its name
 * back to PlaybackService as the intent action, and tapping the notification opens MainActivity.
 * updateMediaSession also installs a session callback that routes controller commands to the
 * player.
 */
package app.audio

import android.annotation.TargetApi
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle
import app.util.AppUtils
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.audio.PlaybackService
import com.pelvoria.popular.freerings.ui.main.MainActivity

class NotificationController(private val playbackService: PlaybackService, private val player: RingtonePlayer?) {
    /**
     * Holds the last known ringtone name, starting empty. It stays unchanged when the current
     * ringtone or its name is null.
     */
    private var title = ""
    private lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * NotificationManagerCompat is obtained from the service on each access rather than stored.
     */
    private val notificationManager: NotificationManagerCompat
        get() = NotificationManagerCompat.from(playbackService)

    private fun createAction(actionName: String): NotificationCompat.Action {
        // With no player the state counts as paused. The flag picks the icon, so the play-pause
        // button shows the state at build time.
        val isPlaying: Boolean = player?.isPlaying() ?: false
        return NotificationCompat.Action.Builder(
            AppUtils.getActionIconRes(actionName, isPlaying), actionName,
            createActionIntent(actionName)
        ).build()
    }

    /**
     * Every action uses request code 100, but PendingIntents are told apart by intent action, so
     * each of the four names gets its own. FLAG_UPDATE_CURRENT refreshes an existing one, and
     * FLAG_IMMUTABLE stops senders from altering it.
     */
    private fun createActionIntent(actionName: String): PendingIntent {
        val actionIntent = Intent()
        actionIntent.action = actionName
        actionIntent.component = ComponentName(playbackService, PlaybackService::class.java)

        val flags: Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getService(playbackService, 100, actionIntent, flags)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // Channel id 888 matches the id given to the builder in showNotification. Low importance
        // posts without sound, and lights, vibration and badge are turned off. Creating an
        // existing channel again keeps its user settings.
        val appName = playbackService.getString(R.string.app_name)
        val channelBuilder = NotificationChannelCompat.Builder(
            "888",
            NotificationManagerCompat.IMPORTANCE_LOW
        )
        channelBuilder.setName(appName)
        channelBuilder.setLightsEnabled(false)
        channelBuilder.setVibrationEnabled(false)
        channelBuilder.setShowBadge(false)

        val channel = channelBuilder.build()
        this.notificationManager.createNotificationChannel(channel)
    }

    fun showNotification() {
        if (player != null) {
            val current = player.getCurrentRingtone()
            current?.name?.let {
                title = it
            }
        }

        // A fresh builder on each call means actions, icons and title reflect the current state
        // instead of piling up.
        notificationBuilder = NotificationCompat.Builder(playbackService, "888")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.createNotificationChannel()
        }
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity at the top of its task and
        // delivers the notify_media intent to it instead of starting another copy.
        val flags: Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val notifyIntent = Intent(
            playbackService,
            MainActivity::class.java
        ).apply {
            this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = "notify_media"
        }

        val contentIntent = PendingIntent.getActivity(playbackService, 100, notifyIntent, flags)

        // Runs before building, so session controllers see the current duration, position and
        // state when the notification appears.
        updateMediaSession()

        // The notification is silent and ongoing and shows no timestamp. PUBLIC visibility shows
        // its full content on the lock screen.
        notificationBuilder.setContentTitle(title)
            .setContentIntent(contentIntent)
            .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
            .setPriority(Notification.PRIORITY_DEFAULT)
            .setSilent(true)
            .setShowWhen(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setLargeIcon(null as android.graphics.Bitmap?) //image
            .setOngoing(true)
            .setSmallIcon(R.drawable.rors_bell_alert_icon_white)

            .addAction(createAction("actionPlayPrevious"))
            .addAction(createAction("actionPlayPause"))
            .addAction(createAction("actionPlayNext"))
            .addAction(createAction("actionCloseNotify"))

        // Compact view indexes 0 to 3 refer to the actions in the order they were added: previous,
        // play-pause, next, close. When a session exists, its token ties the notification to that
        // session for system media controls.
        if (playbackService.mediaSession != null) {
            val style = MediaStyle()
            val mSession = playbackService.mediaSession
            notificationBuilder.setStyle(style.setMediaSession(mSession?.sessionToken).setShowActionsInCompactView(0, 1, 2, 3))

        } else {
            notificationBuilder.setStyle(MediaStyle().setShowActionsInCompactView(0, 1, 2, 3))
        }

        val notification: Notification = notificationBuilder.build()
        // The built notification is handed to the service rather than posted here.
        playbackService.startForegroundNotification(notification)
    }

    fun cancelNotification() {
        // Cancels only id 999. The channel and the session are left as they are.
        this.notificationManager.cancel(999)
    }

    private fun updateMediaSession() {
        // Without a player nothing is published and no callback is installed, so any earlier
        // callback stays on the session.
        if (player == null) return

        val mSession = playbackService.mediaSession

        if (mSession != null) {
            // Metadata carries only the duration, widened from Int to Long. No title is set here.
            val metaBuilder = MediaMetadataCompat.Builder()
            metaBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getDuration().toLong())
            mSession.setMetadata(metaBuilder.build())
        }

        // The state is either PLAYING or PAUSED, never buffering, with the player's position and
        // speed 1. The actions bitmask tells controllers that previous, next, seek and play-pause
        // are supported.
        val playbackState = PlaybackStateCompat.Builder()
            .setState(
                if (player.isPlaying()) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED, player.getCurrentPosition().toLong(),
                1f
            )
            .setActions(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_PLAY_PAUSE)
            .build()

        if (mSession != null) {
            mSession.setPlaybackState(playbackState)
        }


        if (mSession != null) {
            // The callback is replaced on every update. onPlay and onPause call playPause only when
            // the current state differs, so each command sets the state rather than toggling it.
            mSession.setCallback(object : MediaSessionCompat.Callback() {
                override fun onPause() {
                    super.onPause()
                    if (player.isPlaying()) player.playPause()
                }

                override fun onPlay() {
                    super.onPlay()
                    if (!player.isPlaying()) player.playPause()
                }

                override fun onSeekTo(position: Long) {
                    super.onSeekTo(position)
                    player.seekTo(position)
                }

                override fun onSkipToNext() {
                    super.onSkipToNext()
                    // onSkipToNext passes true and onSkipToPrevious passes false to the same
                    // skipTrack method.
                    player.skipTrack(true)
                }

                override fun onSkipToPrevious() {
                    super.onSkipToPrevious()
                    player.skipTrack(false)
                }

                // The default handler turns media button key events into the onPlay, onPause and
                // skip callbacks above.
                override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
                    return super.onMediaButtonEvent(mediaButtonEvent)
                }
            })
        }


    }
}
