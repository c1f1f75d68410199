/*
 * Drives PlayerEngine with a real ExoPlayer and Robolectric's AudioManager, whose shadow records
 * the last focus request so that its listener can be called by hand. focusChange calls that
 * listener, then drains the main looper so that any work the engine posts runs before the
 * assertions. FocusObserver records only the focus reports, in order, and ignores the other
 * callbacks. Each test calls play() and reads getPlayWhenReady to see whether playback is
 * requested; some tests first make the shadow refuse the next focus request.
 */
package unnamed

import android.app.Application
import android.media.AudioManager
import android.os.Looper
import androidx.media.AudioAttributesCompat
import app.audio.PlaybackObserver
import com.google.android.exoplayer2.ExoPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The preview player yields to other sound (a call, another app) through the audio focus. */
// The engine needs no app start-up, so a plain Application hosts it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerEngineTest {
    private val context = RuntimeEnvironment.getApplication()
    private val audioManager = context.getSystemService(AudioManager::class.java)!!
    /**
     * JUnit builds a new test object for each test, so each test gets its own player and engine.
     */
    private val exoPlayer = ExoPlayer.Builder(context).build()
    private val focusReports = mutableListOf<Boolean>()
    private val engine = PlayerEngine(
        AudioAttributesCompat.Builder().setUsage(AudioAttributesCompat.USAGE_MEDIA).build(),
        audioManager, exoPlayer
    ).apply { setPlaybackObserver(FocusObserver()) }

    private inner class FocusObserver : PlaybackObserver {
        override fun onAudioFocusChanged(hasFocus: Boolean) { focusReports += hasFocus }
        override fun onPlay() {}
        override fun onCounting(seconds: Int) {}
        override fun onPauseRingtone() {}
        override fun onResumeRingtone() {}
        override fun onComplete() {}
        override fun onPrepared() {}
        override fun onError() {}
        override fun onResetPlayer() {}
        override fun onProgress(position: Int) {}
        override fun onPrepareComplete() {}
        override fun onBeforePlay(name: String?) {}
    }

    private fun focusChange(change: Int) {
        // lastAudioFocusRequest exists only after the engine has asked for focus, so focusChange
        // must follow a play().
        shadowOf(audioManager).lastAudioFocusRequest.listener.onAudioFocusChange(change)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = engine.release()

    @Test
    fun losingTheFocusPausesAndTellsTheObserver() {
        engine.play()
        assertTrue(engine.getPlayWhenReady())

        focusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertFalse(engine.getPlayWhenReady())
        // A single false: the loss is reported once, and gaining focus on play() gave no report.
        assertEquals(listOf(false), focusReports)
    }

    @Test
    fun aShortLossResumesWhenTheFocusComesBack() {
        engine.play()
        focusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(engine.getPlayWhenReady())

        // The regain alone restarts playback, with no play() call in between.
        focusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(engine.getPlayWhenReady())
    }

    @Test
    fun afterAShortLossPlayAsksForTheFocusAgain() {
        engine.play()
        focusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)

        // The refusal is set after the loss, so the next play() must make a new request and cannot
        // rely on the focus it held before.
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        engine.play()
        assertFalse(engine.getPlayWhenReady())
    }

    @Test
    fun withoutTheFocusNothingPlays() {
        // The shadow answers the next focus request with a failure, and play() then leaves
        // playWhenReady false.
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        engine.play()
        assertFalse(engine.getPlayWhenReady())
    }
}
