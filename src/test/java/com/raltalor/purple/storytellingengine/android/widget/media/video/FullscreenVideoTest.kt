package com.raltalor.purple.storytellingengine.android.widget.media.video

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Looper
import com.raltalor.purple.storytellingengine.android.StorytellingIds
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The fullscreen video activity, started with the intent the video widget builds, plays its file; back leaves
 * fullscreen and hands the widget its media id and that it was playing.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class FullscreenVideoTest {

    /** A quarter second of 8 kHz mono 16-bit silence as a WAV file. */
    private fun clip(): File {
        val samples = ByteArray(4_000)
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + samples.size); put("WAVEfmt ".toByteArray())
            putInt(16); putShort(1); putShort(1); putInt(8_000); putInt(16_000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(samples.size)
        }
        return File.createTempFile("clip", ".wav").apply {
            writeBytes(ByteArrayOutputStream().apply { write(header.array()); write(samples) }.toByteArray())
        }
    }

    private fun intent(mediaId: String) = FullscreenVideoActivity.createIntent(
        RuntimeEnvironment.getApplication(), clip().toURI().toString(), false, true, mediaId, StopBehavior.LEAVE_FULLSCREEN,
        true, FullscreenOrientationMode.MATCH_APP, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, true
    )

    @Test
    fun backLeavesFullscreenWithThePlaybackState() {
        val activity = Robolectric.buildActivity(FullscreenVideoActivity::class.java, intent("video-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressed()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("video-1", result.getStringExtra("mediaId"))
        assertTrue(result.getBooleanExtra("isPlaying", false))
    }

    /** A video paused part-way keeps its place when the user leaves the app and comes back. */
    @Test
    fun aPausedVideoKeepsItsPlaceAcrossLeavingTheApp() {
        val controller = Robolectric.buildActivity(FullscreenVideoActivity::class.java, intent("video-2")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val player = controller.get().findViewById<ExoPlayerView>(StorytellingIds.exoPlayerView)
        player.setPlayWhenReady(false)
        player.seekTo(100)
        shadowOf(Looper.getMainLooper()).idle()

        controller.pause().stop().restart().start().resume()

        assertEquals(100L, player.currentPosition)
    }
}
