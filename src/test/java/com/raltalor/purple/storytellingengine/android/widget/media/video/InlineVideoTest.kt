package com.raltalor.purple.storytellingengine.android.widget.media.video

import com.raltalor.purple.android.commons.bundle.TestIssue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A page whose stage document holds a video widget shows the engine's video player, which starts
 * playing on its own.
 */
@RunWith(RobolectricTestRunner::class)
class InlineVideoTest {

    companion object {
        /** Half a second of 7680 Hz mono 8-bit sound as a WAV file (every byte below 0x80, so it travels as text). */
        fun clip(): String {
            // 3,840 one-byte samples at 7,680 Hz (0x1E00) make half a second; as 8-bit mono, the
            // byte rate equals the sample rate and frames are 1 byte.
            val samples = 0x0F00
            // Little-endian, lowest byte first, as WAV stores its numbers.
            fun int(value: Int) = String(CharArray(4) { ((value shr (8 * it)) and 0xFF).toChar() })
            fun short(value: Int) = int(value).substring(0, 2)
            // The RIFF size is 36 + data bytes: the 44-byte header less the 8 bytes of "RIFF" and
            // the size field itself.
            return "RIFF" + int(36 + samples) + "WAVEfmt " + int(16) + short(1) + short(1) + int(0x1E00) + int(0x1E00) +
                short(1) + short(8) + "data" + int(samples) + String(CharArray(samples) { 0x10.toChar() })
        }

        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served(
            """<stage id="stage-1"><scene id="scene-1">
                 <video id="video-1" x="0" y="0" width="320" height="180" contentURL="clip.wav"
                        allowWindowModeToggle="true"/>
               </scene></stage>""",
            mapOf("clip.wav" to clip())
        )
    }

    @Test
    fun inlineVideoStartsPlaying() {
        val activity = TestIssue.open()

        val player = TestIssue.views(activity.window.decorView).filterIsInstance<VideoPlayerView>().single()
        assertTrue(player.isShown)
        // No play step comes first, so playing here comes from the widget itself.
        assertTrue(player.isPlaying)
    }

    /**
     * The player's pause/play button pauses and resumes it; its fullscreen button opens the fullscreen
     * activity on the same file, which continues from the position the inline player left in the shared store.
     */
    @Test
    fun controlsPauseResumeAndOpenFullscreen() {
        val activity = TestIssue.open()
        val player = TestIssue.views(activity.window.decorView).filterIsInstance<VideoPlayerView>().single()
        // Controls are looked for inside the player, so no other view's controls can match.
        val controls = TestIssue.views(player).filterIsInstance<ExoPlayerPlaybackControlView>().single()

        controls.playButton.performClick()
        assertFalse(player.isPlaying)
        controls.playButton.performClick()
        assertTrue(player.isPlaying)
        // The seek comes before the fullscreen click, and the store must hold 200 afterwards, so
        // the position is saved when fullscreen opens.
        player.seekTo(200)
        controls.fullscreenButton.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenVideoActivity::class.java.name, started.component!!.className)
        // The fullscreen activity gets the same file path that the inline player plays.
        assertEquals(player.mediaFilePath, started.getStringExtra("contentUri"))
        assertEquals("video-1", started.getStringExtra("mediaId"))
        assertTrue(started.getBooleanExtra("play", false))
        assertEquals(200L, PlaybackPositionStore.getInstance().get("video-1"))
    }
}
