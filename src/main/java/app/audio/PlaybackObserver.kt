/*
 * Declares callbacks for playback lifecycle, progress, audio focus and errors, passed by
 * AudioPlayer to its engine.
 */
package app.audio

interface PlaybackObserver {
    fun onPlay()
    fun onCounting(seconds: Int)
    fun onPauseRingtone()
    fun onResumeRingtone()
    fun onComplete()
    fun onAudioFocusChanged(hasFocus: Boolean)
    fun onPrepared()
    fun onError()
    fun onResetPlayer()
    fun onProgress(position: Int)
    fun onPrepareComplete()
    fun onBeforePlay(name: String?)
}
