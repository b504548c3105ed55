package com.raltalor.purple.storytellingengine.android.widget.media.audio

import android.os.Looper
import android.view.KeyEvent
import android.widget.ImageButton
import android.widget.SeekBar
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.storytellingengine.android.StorytellingIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * A page whose stage document holds an audio widget shows the engine's audio player; its play button starts the
 * sound and pauses it again.
 */
@RunWith(RobolectricTestRunner::class)
class AudioWidgetTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served(
            """<stage id="stage-1"><scene id="scene-1">
                 <audio id="audio-1" x="0" y="0" width="320" height="48" contentURL="sound.mp3" autoplay="false"/>
               </scene></stage>""",
            mapOf("sound.mp3" to "ID3")
        )
    }

    @Test
    fun playButtonPlaysAndPauses() {
        // Robolectric's media player plays any file as a minute of sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val activity = TestIssue.open()

        val player = TestIssue.views(activity.window.decorView).filterIsInstance<AudioPlayerView>().single()
        assertTrue(player.isShown)
        // The stage document sets autoplay="false", so the player stays stopped until the first
        // click.
        assertFalse(player.isPlaying)
        val playButton = player.findViewById<ImageButton>(StorytellingIds.playButton)
        // The same button toggles: the first click plays, the second pauses.
        playButton.performClick()
        assertTrue(player.isPlaying)
        playButton.performClick()
        assertFalse(player.isPlaying)
    }

    /** Moving the seek bar (one key step of its 1000 steps, 5 %) moves the player to that share of the sound. */
    @Test
    fun seekBarMovesThePlayer() {
        // A duration of 60,000 ms, which the 3,000 ms expected below rests on.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val activity = TestIssue.open()

        val player = TestIssue.views(activity.window.decorView).filterIsInstance<AudioPlayerView>().single()
        val seekBar = player.findViewById<SeekBar>(StorytellingIds.seekBar)
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // Runs the main-thread work that the key step queued before the player's position is read.
        shadowOf(Looper.getMainLooper()).idle()
        // One key step is 50 of 1000 steps; 50 / 1000 × 60,000 ms = 3,000 ms.
        assertEquals(50, seekBar.progress)
        assertEquals(3_000L, player.currentProgress)
    }
}
