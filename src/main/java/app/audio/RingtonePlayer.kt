/*
 * Plays a list of rings through an AudioPlayer engine and receives the engine's prepared, error,
 * ended and playing-changed events through the overrides below. A ring enters through
 * startPlaylist or skipTrack, then goes through prepareRingtone, which stops the old session, and
 * newSession, which builds the source and calls the engine; onPrepared then starts a one-second
 * progress loop on the main thread. The state field, currentRingtone, the stored callback and the
 * flags resumeOnLoad, playTracked and retried are shared by all of these paths. After a ring ends,
 * onPlaybackEnded either starts a countdown or moves on to the next ring.
 */
package app.audio

import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import common.ContentTypeConfig
import logging.Logger
import app.config.ApiConfig
import org.greenrobot.eventbus.EventBus
import com.google.android.exoplayer2.PlaybackException
import app.session.SessionManager
import app.state.PlayRequest
import app.tracking.FirebaseEventTracker
import app.util.AppUtils2
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.tp.tracking.event.ConversionEvent
import com.tp.tracking.event.PlayStateType
import com.tp.tracking.event.StatusType
import java.io.File

// The RingtonePlayer: application-level player on top of the AudioPlayer engine.
// Keeps the ring list and current index, drives the prepare flow and the countdown
// after a completed ring, sends tracking events, retries once on the backup storage,
// and forwards callbacks to the observer.
class RingtonePlayer(private val eventTrackingManager: FirebaseEventTracker) : AudioPlayer.PlayerCallback {
    /**
     * The engine is given this player as its callback, so its events come back through onPrepared,
     * onError, onPlaybackEnded and onPlayingChanged.
     */
    private val playerEngine = AudioPlayer(this)
    /**
     * Runs on the main looper: progressUpdater reposts itself here, and each removeCallbacks call
     * ends that loop.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    // Countdown started after a ring completes.
    private var countdownTimer: CountDownTimer? = null

    /**
     * Position in the filtered ringtoneList. It is -1 when startPlaylist cannot find the chosen
     * ring; a later skipTrack(true) then moves to 0, the first ring.
     */
    private var currentIndex = 0
    /**
     * Passed to every engine.play call. While it is true, onPrepared returns early, so the state
     * stays PREPARE and no progress loop starts.
     */
    private var resumeOnLoad = false
    private var onReadyCallback: (() -> Unit)? = null
    private var ringtoneList: MutableList<Ringtone> = ArrayList()
    private var currentRingtone: Ringtone? = null
    /**
     * The StatusType from the last prepare. After a ring ends, OK starts the countdown; any other
     * value advances to the next ring unless the cache is loaded.
     */
    private var playStatus = StatusType.NOK
    /**
     * Set when a session starts and cleared when a play event is sent, so each session sends at
     * most one play event from stopPlayer or onPlaybackEnded.
     */
    private var playTracked = false
    private var screenName = ""
    private var callback: PlaybackObserver? = null
    /**
     * Reset in every newSession, which allows exactly one retry on the backup storage per session.
     */
    private var retried = false
    private var state: PlayerState? = null

    private val progressUpdater = object : Runnable {
        override fun run() {
            // Both values are milliseconds from the engine.
            val position = playerEngine.currentPosition
            val duration = playerEngine.duration

            // An unknown duration reports 0 and does not repost, so the loop stops until something
            // posts it again.
            if (duration < 0) {
                callback?.onProgress(0)
                return
            }
            // Whole seconds are used. For example, 45 500 ms of 120 000 ms gives 45 and 120, and
            // 4500 / 120 yields a percent of 37.
            val currentSeconds = (position / 1000).toLong()
            val durationSeconds = (duration / 1000).toLong()

            // A duration under 1000 ms rounds to 0 seconds; returning here avoids a division by
            // zero and also ends the loop.
            if (durationSeconds == 0L) {
                callback?.onProgress(0)
                return
            }

            // Fewer than 6 seconds of the ring remain
            if (duration - position < 6000) {
                // The loop ticks once per second, so this callback can fire several times in the
                // last few seconds of the same ring.
                callback?.onPrepareComplete()
            }

            // Keeps the position on the ring so it remains after the engine moves on.
            currentRingtone?.currentPosition = position
            val percent = (currentSeconds * 100 / durationSeconds).toInt()

            callback?.onProgress(percent)
            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * The three counting states exist only between the countdown's first tick and a new prepare.
     */
    fun isCounting(): Boolean {
        return state == PlayerState.COUNTING1 || state == PlayerState.COUNTING2 || state == PlayerState.COUNTING3
    }

    fun setState(state: PlayerState?) {
        this.state = state
    }

    init {
        setState(PlayerState.INIT)
        Logger.debug("Init media player")
    }

    private fun startCountdown() {
        // Each tick reports the count first and then lowers it. The first tick reports 4 and sets
        // COUNTING3, then the next ticks report 3 and 2. After the tick that reports 1 no branch
        // matches 0, so the state stays COUNTING1.
        countdownTimer = object : CountDownTimer((4 * 1000 + 200).toLong(), 1000) {
            private var remaining = 4

            override fun onTick(millisUntilFinished: Long) {
                callback?.onCounting(remaining)

                remaining--

                if (remaining == 3) {
                    setState(PlayerState.COUNTING3)
                } else if (remaining == 2) {
                    setState(PlayerState.COUNTING2)
                } else if (remaining == 1) {
                    setState(PlayerState.COUNTING1)
                }
            }

            // Finishing changes neither the state nor the ring; the player stays in COUNTING1.
            override fun onFinish() {}
        }
        countdownTimer?.start()
    }

    /**
     * A null ringtone only cancels a running countdown. The same ring that is already in PLAY,
     * without force, just updates playStatus and keeps playing.
     */
    private fun prepareRingtone(
        ringtone: Ringtone?,
        observer: PlaybackObserver?,
        isPlayInDetail: StatusType,
        force: Boolean = false
    ) {
        if (state == PlayerState.COUNTING1 || state == PlayerState.COUNTING2 || state == PlayerState.COUNTING3) {
            countdownTimer?.cancel()
        }

        ringtone?.let {
            playStatus = isPlayInDetail
            // Start a new session only for a different ring, when the player is not playing, or when forced
            if (it.id != currentRingtone?.id || state != PlayerState.PLAY || force) {
                // Sends any pending play event for the previous ring and sets the state to RESET
                // before the new ring takes its place.
                stopPlayer(false)
                currentRingtone = it

                newSession(it, observer)
            }
        }
    }

    /**
     * Chooses a source for the ring, hands it to the engine, sets PREPARE, and installs the
     * observer as the callback.
     */
    private fun newSession(baseInfo: Ringtone?, observer: PlaybackObserver?) {
        try {
            var ringInfo = baseInfo
            playerEngine.setAnalyticsListener(observer)
            // Sent on every session start, including restarts from playPause.
            eventTrackingManager.sendEvent(
                "ev2_g9_play_count",
                ConversionEvent.builder().build()
            )
            if (state != PlayerState.INIT) {
                callback?.onResetPlayer()
            }
            // prepareRingtone always sets RESET first, so this only takes effect when newSession
            // is reached from playPause while the state is PLAY.
            if (state == PlayerState.PLAY) {
                currentRingtone?.currentPosition = playerEngine.currentPosition
            }
            this.callback = observer
            retried = false
            observer?.onBeforePlay(ringInfo?.name)
            // A null ring throws here; the catch below logs it and calls onError on the observer
            // just installed.
            ringInfo!!.let {
                // A missing online flag counts as online.
                val isOnline = it.isOnline ?: true

                it.inDetail = playStatus
                it.fromUI = SessionManager.getInstance().getUiType()
                currentRingtone = it
                if (isOnline) {
                    // Only an empty url plays the local file. A null url goes to the else branch,
                    // which then relies on path.
                    if (it.url?.isEmpty() == true) {
                        // Empty url: play the local file instead
                        Logger.debug(">>>>>>>>>>> Play Offline Null Url File: %s", it.file)
                        playerEngine.play(ringInfo.file, resumeOnLoad)
                        it.isLoading = true
                    } else {
                        val downloadUrl = ApiConfig.getInstance().currentStorageEndpoint
                        it.ringStorage = downloadUrl
                        // path is preferred over url, so endpoint E with path p plays E + p.
                        val ringUrl = downloadUrl + (if (it.path.isNullOrEmpty()) ringInfo.url else ringInfo.path)
                        Logger.debug(">>>>>>>>>>> Play Online File: %s", ringUrl)
                        playerEngine.play(ringUrl, resumeOnLoad)
                        it.isLoading = true
                    }
                } else {
                    // An offline ring prefers its local file and builds a storage URL only when
                    // the file is empty.
                    var ringUrl = ringInfo.file
                    if (ringUrl.isNullOrEmpty()) {
                        ringUrl = if (ringInfo.path.isNullOrEmpty()) {
                            ApiConfig.getInstance().currentStorageEndpoint + ringInfo.url
                        } else {
                            ApiConfig.getInstance().currentStorageEndpoint + ringInfo.path
                        }
                        ringInfo.ringStorage = ApiConfig.getInstance().currentStorageEndpoint
                    } else {
                        // On Android 10 and later the path becomes a content URI when AppUtils2
                        // returns one; older versions use a file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val ctx = MainApplication.instance.applicationContext
                            val uri = AppUtils2.getContentUri(ctx, ringUrl)
                            ringUrl = if (uri == null) {
                                // No content uri for the file: fall back to the file path
                                ringUrl
                            } else {
                                uri.toString()
                            }
                        } else {
                            ringUrl = Uri.fromFile(File(ringUrl)).toString()
                        }
                    }
                    Logger.debug(">>>>>>>>>>> Play Offline File: %s", ringUrl)
                    playerEngine.play(ringUrl!!, resumeOnLoad)
                }

                // Stays PREPARE until the engine calls onPrepared.
                setState(PlayerState.PREPARE)
                // Arms the single play event for this session.
                playTracked = true
                currentRingtone = ringInfo
                ringInfo!!.isLoading = true
                onReadyCallback?.invoke()
            }
        } catch (ex: Exception) {
            Logger.error(ex, "newSession ")
            callback?.onError()
        }
    }

    /**
     * Makes the backup storage primary in ApiConfig, an app-wide setting, and replays the current
     * ring from it, choosing path over url as newSession does.
     */
    private fun retryPlayback() {
        val storage = ApiConfig
        val ringUrl = if (currentRingtone?.path.isNullOrEmpty()) currentRingtone?.url else currentRingtone?.path

        storage.getInstance().setPrimaryStorage(storage.getBackupStorage())
        currentRingtone?.ringStorage = storage.getBackupStorage()
        playerEngine.play(storage.getBackupStorage() + ringUrl, resumeOnLoad)
    }

    /**
     * Moves one step and stops at the ends without replaying. For example, next at index 2 of 3
     * rings sets the index to 3, clamps it back to 2 and returns.
     */
    fun skipTrack(isNext: Boolean) {
        if (ringtoneList.isEmpty()) {
            return
        }

        resumeOnLoad = false
        currentIndex = currentIndex + (if (isNext) 1 else -1)

        if (currentIndex < 0) {
            currentIndex = 0
            return
        }

        if (currentIndex >= ringtoneList.size) {
            currentIndex = ringtoneList.size - 1
            return
        }

        val ring = ringtoneList[currentIndex]
        ring.ringindex = currentIndex
        ring.pageindex = AppUtils2.pageIndexOf(currentIndex)
        // Passes no observer, so newSession stores a null callback until setCallback or
        // startPlaylist supplies one.
        prepareRingtone(ring, null, playStatus)
        // Posts a PlayRequest on EventBus so that subscribers see the automatic change of ring.
        EventBus.getDefault().post(PlayRequest(ring, playStatus, screenName))
    }

    /**
     * Pauses rather than releases unless stopService is true; only then is the engine released and
     * the state set to RELEASE.
     */
    fun stopPlayer(stopService: Boolean) {
        try {
            Logger.debug("=============Stop Player currentPlayingRing $currentRingtone")

            currentRingtone?.let {
                if (it.id.isNotEmpty() && playTracked) {
                    playTracked = false
                    // The status is NOK when the session cache is loaded and OK otherwise.
                    eventTrackingManager.sendPlay(
                        it.toTrackingRing(),
                        if (SessionManager.getInstance().isCacheLoaded()) StatusType.NOK else StatusType.OK
                    )
                }
            }

            playerEngine.pause()
            mainHandler.removeCallbacks(progressUpdater)
            setState(PlayerState.RESET)
            callback?.onResetPlayer()
            // Cleared on every stop, so a caller that still needs the ring, as onError does, saves
            // it and restores it afterwards.
            currentRingtone = null

            if (stopService) {
                playerEngine.release()
                setState(PlayerState.RELEASE)
                countdownTimer?.cancel()
            }
        } catch (_: IllegalStateException) {
            mainHandler.removeCallbacks(progressUpdater)
            setState(PlayerState.RESET)
            currentRingtone = null
            callback?.onError()
        }
    }

    /**
     * A cancelled CountDownTimer cannot resume, and the state stays in a counting value, so
     * isCounting stays true.
     */
    fun pauseCountdown() {
        if (state == PlayerState.COUNTING1 || state == PlayerState.COUNTING2 || state == PlayerState.COUNTING3) {
            countdownTimer?.cancel()
            callback?.onPauseRingtone()
        }
    }

    /**
     * The first error in a session retries on the backup storage and marks the ring with retry OK.
     * The second error resets the ring's loading fields, stops playback and reports the error.
     */
    override fun onError(error: PlaybackException?) {
        if (!retried) {
            retried = true
            currentRingtone?.retry = StatusType.OK
            retryPlayback()
        } else {
            currentRingtone?.let {
                it.isLoading = false
                it.loadingTime = -1
                it.playState = PlayStateType.NOT_START
            }

            Logger.error(error, ">>>> onError Player get error currentPlayingRing $currentRingtone")
            val failedRingtone = currentRingtone
            stopPlayer(false)
            // Restores the ring that stopPlayer cleared, so the screen and playPause can still
            // refer to it.
            currentRingtone = failedRingtone
            callback?.onError()
        }
    }

    /**
     * Sends the play event as a full listen and sets COMPLETE. It then starts the countdown or
     * skips to the next ring, depending on playStatus and the cache flag.
     */
    override fun onPlaybackEnded() {
        Logger.debug(">>>>>>>>>>>>> onCompletion")

        currentRingtone?.let {
            if (it.id.isNotEmpty() && playTracked) {
                playTracked = false
                // Setting the position to the duration makes the tracked ring count as played to
                // the end.
                it.currentPosition = it.duration
                val ringtone = it.toTrackingRing()
                // The indexes are copied because the tracking object from toTrackingRing is filled
                // in separately.
                ringtone.ringindex = it.ringindex
                ringtone.pageindex = it.pageindex
                eventTrackingManager.sendPlay(
                    ringtone,
                    if (SessionManager.getInstance().isCacheLoaded()) StatusType.NOK else StatusType.OK
                )
            }
        }

        setState(PlayerState.COMPLETE)
        callback?.onComplete()

        if (playStatus == StatusType.OK) {
            startCountdown()
        } else if (!SessionManager.getInstance().isCacheLoaded()) {
            skipTrack(true)
        }

        mainHandler.removeCallbacks(progressUpdater)
    }

    /**
     * Adds rings with the same exclusion filter as startPlaylist and leaves the index alone;
     * duplicates are kept.
     */
    fun appendRingtones(ringtoneList: MutableList<Ringtone>) {
        this.ringtoneList.addAll(ringtoneList.filter { !ContentTypeConfig.excludedContentTypeIds().contains(it.contentTypeId) })
    }

    /**
     * Pauses without first checking whether the engine is playing; an engine error becomes a stop
     * followed by onError.
     */
    fun pause() {
        try {
            playerEngine.pause()
            setState(PlayerState.PAUSE)
            mainHandler.removeCallbacks(progressUpdater)
            callback?.onPauseRingtone()
        } catch (_: IllegalStateException) {
            stopPlayer(false)
            callback?.onError()
        }
    }

    /**
     * Starts playing the ringtone list and sets the current ring to the given ringtone.
     *
     * @param ringtoneList the rings to play; excluded content types are left out
     * @param currentRing the ringtone selected by the user
     * @param observer the callback for player events
     * @param isPlayInDetail indicates whether the ringtone is being played in detail view
     * @param isForced  force play
     */
    fun startPlaylist(
        ringtoneList: List<Ringtone>,
        currentRing: Ringtone?,
        observer: PlaybackObserver?,
        isPlayInDetail: StatusType,
        isForced: Boolean = false
    ) {
        // Replaces the whole list. indexOf gives -1 for a ring that is excluded, missing or null.
        this.ringtoneList.clear()
        this.ringtoneList.addAll(ringtoneList.filter { !ContentTypeConfig.excludedContentTypeIds().contains(it.contentTypeId) })
        currentIndex = this.ringtoneList.indexOf(currentRing)

        // For a null ring, prepareRingtone only cancels the countdown.
        currentRing.let {
           it?.ringindex = currentIndex
           it?.pageindex = AppUtils2.pageIndexOf(currentIndex)
           prepareRingtone(it, observer, isPlayInDetail, isForced)
        }
    }

    override fun onPrepared() {
        Logger.debug(">>>>>>>>>>>>> OnPrepared")
        // This is the path that blocks auto-play; the ring keeps isLoading true and the state
        // stays PREPARE.
        if (resumeOnLoad) return
        callback?.onPrepared()

        // Prepared after a pause for buffering: switch to playing
        if (state == PlayerState.PAUSE_BUFFERING) {
            setState(PlayerState.PLAY)
            callback?.onPlay()

            // Engine is playing: toggle back to paused
            if (isPlaying()) {
                // playPause pauses the engine, sets PAUSE and sends onPauseRingtone right after
                // the onPlay above, and the progress loop is never posted.
                playPause()
                return
            }
        }

        // Starts the one-second progress loop and records the engine duration, which
        // onPlaybackEnded later copies into the position.
        mainHandler.post(progressUpdater)
        currentRingtone?.let {
            it.isLoading = false
            it.duration = playerEngine.duration
        }
        setState(PlayerState.PLAY)
        callback?.onPlay()
    }

    fun isCurrentRingtone(ringtoneInfo: Ringtone): Boolean {
        // Returns false when no ring is current.
        return currentRingtone?.let { it.id != null && it.id == ringtoneInfo.id } == true
    }

    /**
     * Does nothing unless the engine is playing, unlike pause.
     */
    fun pauseIfPlaying() {
        try {
            if (playerEngine.isPlaying()) {
                playerEngine.pause()
                setState(PlayerState.PAUSE)
                mainHandler.removeCallbacks(progressUpdater)
                callback?.onPauseRingtone()
            }
        } catch (ex: IllegalStateException) {
            Logger.error(ex, "playPause")
            stopPlayer(false)
            callback?.onError()
        }
    }

    /**
     * Handles three cases: it pauses a playing engine, restarts a session if the engine is not
     * ready, or otherwise resumes and restarts the progress loop. With a null current ring, the
     * restart reaches newSession's catch.
     */
    fun playPause() {
        try {
            if (playerEngine.isPlaying()) {
                playerEngine.pause()
                setState(PlayerState.PAUSE)
                mainHandler.removeCallbacks(progressUpdater)
                callback?.onPauseRingtone()
            } else {
                // The engine is not ready (after an error or while still preparing):
                // start a new session for the current ring
                if (playerEngine.isNotReady()) {
                    countdownTimer?.cancel()
                    newSession(currentRingtone, callback)
                } else {
                    playerEngine.resume()
                    mainHandler.post(progressUpdater)

                    setState(PlayerState.PLAY)
                    callback?.onResumeRingtone()
                }
            }
        } catch (ex: IllegalStateException) {
            Logger.error(ex, "playPause")
            stopPlayer(false)
            callback?.onError()
        }
    }

    /**
     * Forwards engine play and pause changes to the observer without changing the state field.
     */
    override fun onPlayingChanged(playing: Boolean) {
        onReadyCallback?.invoke()

        if (playing) {
            callback?.onResumeRingtone()
        } else {
            callback?.onPauseRingtone()
        }
    }

    // The forms the screens call: stop, source, playing flag, auto-play block, progress, reset.
    fun stop(stopService: Boolean = false) = stopPlayer(stopService)

    fun setSource(ringtone: Ringtone?) = setCurrentRingtone(ringtone)

    /**
     * Calls playPause only when the requested value differs, so setPlaying(true) while paused
     * resumes playback.
     */
    fun setPlaying(playing: Boolean) {
        if (playing != isPlaying()) playPause()
    }

    /**
     * True makes the next onPrepared return early.
     */
    fun setBlockAutoPlay(block: Boolean) = setResumeOnLoad(block)

    /**
     * Stops only the progress loop; the state and the engine are left as they are.
     */
    fun stopProgress() = mainHandler.removeCallbacks(progressUpdater)

    fun resetPlayer() = stopPlayer(false)

    fun setResumeOnLoad(resumeOnLoad: Boolean) {
        this.resumeOnLoad = resumeOnLoad
    }

    // Invoked when a new session starts and when the playing state changes.
    fun setOnReadyCallback(callback: (() -> Unit)?) {
        this.onReadyCallback = callback
    }

    /**
     * Used only in the PlayRequest that skipTrack posts.
     */
    fun setScreenName(screen: String) {
        this.screenName = screen
    }

    // Position reported by the underlying engine.
    fun getCurrentPosition(): Int
        = playerEngine.currentPosition

    /**
     * Returns null after any stop.
     */
    fun getCurrentRingtone(): Ringtone? {
        return currentRingtone
    }

    // Duration reported by the underlying engine.
    fun getDuration(): Int
        = playerEngine.duration

    fun getState(): PlayerState? {
        return state
    }

    // Reports whether audio is actively playing; guarded against engine errors.
    fun isPlaying(): Boolean {
            return try {
                playerEngine.isPlaying()
            } catch (e: Exception) {
                false
            }
        }

    fun seekTo(position: Long) {
        // The progress loop picks up the new position on its next tick.
        playerEngine.seekTo(position)
    }

    fun setCallback(callback: PlaybackObserver?) {
        // newSession replaces this with the observer it is given, which is null after skipTrack.
        this.callback = callback
    }

    fun setCurrentRingtone(currentRingtone: Ringtone?) {
        // Changes which ring isCurrentRingtone and playPause use without touching the engine.
        this.currentRingtone = currentRingtone
    }

    enum class PlayerState {
        INIT,
        PREPARE,
        READY,
        PLAY,
        PAUSE,
        PAUSE_BUFFERING,
        COMPLETE,
        RESET,
        RELEASE,
        /**
         * The countdown goes through COUNTING3, then COUNTING2, then COUNTING1.
         */
        COUNTING1,
        COUNTING2,
        COUNTING3
    }
}
