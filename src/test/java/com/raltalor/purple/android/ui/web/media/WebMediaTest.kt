/*
 * Drives the page's `_media` JavaScript interface against a background audio service that
 * Robolectric creates, then checks the scripts the page's web view was asked to run. The service's
 * binder is registered with the shadow application before the activity starts, so the app's bind
 * reaches this instance, and the service is destroyed after the test. Each call passes a callback
 * id, which Screens.answer turns into the page's reply. Status and progress events are parsed from
 * the recorded scripts with regular expressions. The calls run in the order play, pause, seek,
 * progress, resume, stop, each checking the latest recorded status.
 */
package com.raltalor.purple.android.ui.web.media

import android.content.ComponentName
import android.os.Looper
import java.time.Duration
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.android.media.audio.DefaultBackgroundAudioService
import com.raltalor.purple.android.presenter.storytelling.ScriptRecordingShadowWebView
import com.raltalor.purple.storytellingengine.android.widget.media.video.InlineVideoTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import start.AppStart
import start.Screens

/**
 * The kiosk page plays the resources package's audio in the background through `_media`, pauses, resumes,
 * seeks and stops it, and hears its status and progress.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScriptRecordingShadowWebView::class])
class WebMediaTest {

    companion object {
        /** The catalog server with a resources package whose default/audio/tide.wav is a short WAV. */
        @get:ClassRule
        @JvmStatic
        val server = TestIssue.served("<stage id=\"stage-1\"/>", resources = mapOf("default/audio/tide.wav" to InlineVideoTest.clip()))
    }

    private val application = RuntimeEnvironment.getApplication()
    /**
     * Created but not bound; the test hands its onBind binder to Robolectric so the activity's
     * bind to this service resolves to it.
     */
    private val controller = Robolectric.buildService(DefaultBackgroundAudioService::class.java).create()

    /** Media3 keeps each session's id until the session is released. */
    @After
    fun destroyService() {
        controller.destroy()
    }

    @Test
    fun pagePlaysPausesSeeksAndStopsTheAudio() {
        // Must come before AppStart.launch, so the activity's binding finds this controller's
        // binder.
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, DefaultBackgroundAudioService::class.java), controller.get().onBind(null)
        )
        val activity = AppStart.launch(null)
        AppStart.settle(activity)
        val page = Screens.page(activity)
        val scripts = Shadow.extract<ScriptRecordingShadowWebView>(page).scripts
        // Yields the playbackState word of each recorded 'media.status' script, in recording
        // order; a status script without that field throws on the !!.
        fun statuses() = scripts.filter { "'media.status'" in it }.map { Regex("\"playbackState\":\"(\\w+)\"").find(it)!!.groupValues[1] }
        // Only digits are matched, so currentTime is read as a whole number; a fractional or
        // negative time would not match.
        fun progress() = scripts.filter { "'media.progress'" in it }.map { Regex("\"currentTime\":(\\d+)").find(it)!!.groupValues[1].toLong() }
        fun answered(callbackId: String) = Screens.answer(activity, page, callbackId)
        val media = shadowOf(page).getJavascriptInterface("_media") as MediaJavaScriptInterface

        // Enabled before startAudio so that the status changes of the start can reach the page.
        media.hasStatusListeners(true)
        media.startAudio("a1", """{"url":"resource://dynamic/audio/tide.wav","displayName":"Tide"}""")
        // An answer counts as failed when its text contains WithError; the failure message shows
        // the whole answer.
        assertFalse(answered("a1"), answered("a1").contains("WithError"))
        // the player's thread runs on the device's clock
        repeat(2000) {
            // Polls up to 2000 times, each advancing the main looper 10 ms and sleeping 10 ms of
            // real time, so at most about 20 s of real waiting; once PLAYING is recorded the
            // remaining iterations do nothing.
            if ("PLAYING" !in statuses()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(10)
            }
        }
        assertTrue(statuses().toString(), statuses().contains("PLAYING"))
        // Checked on the service, not the page: the displayName from startAudio's JSON must reach
        // the service's status.
        assertEquals("Tide", controller.get().observeStatus().value.displayName)

        media.pauseAudio("a2")
        assertFalse(answered("a2").contains("WithError"))
        // After a pause the last recorded status is READY.
        assertEquals(statuses().toString(), "READY", statuses().last())
        media.seekTo("a3", """{"time":250}""")
        assertFalse(answered("a3").contains("WithError"))
        // Progress listeners are turned on only after the seek; the settle that follows gives a
        // progress event time to be recorded, and its time must be the 250 sought.
        media.hasProgressListeners(true)
        AppStart.settle(activity, 500)
        assertEquals(250L, progress().last())
        media.resumeAudio("a4")
        assertFalse(answered("a4").contains("WithError"))
        assertEquals("PLAYING", statuses().last())
        media.stopAudio("a5")
        assertFalse(answered("a5").contains("WithError"))
        assertEquals("NONE", statuses().last())
    }
}
