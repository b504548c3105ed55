package com.raltalor.purple.android.ui.web.media

import android.content.ComponentName
import android.os.Looper
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.media.audio.DefaultBackgroundAudioService
import com.raltalor.purple.android.resources.ResourceStore
import com.raltalor.purple.android.ui.web.RecordingWebView
import com.raltalor.purple.android.ui.web.immediateDispatchers
import com.raltalor.purple.storytellingengine.android.widget.media.video.InlineVideoTest
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** W11/M1: a page plays, pauses and stops the background audio through `_media` and hears its status. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebMediaTest {

    private val application = RuntimeEnvironment.getApplication()
    private val webView = RecordingWebView(application)
    private val controller = Robolectric.buildService(DefaultBackgroundAudioService::class.java).create()
    private val service = controller.get()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("unused") } as T

    private fun statuses() = webView.scripts.filter { "media.status" in it }
        .map { Regex("\"playbackState\":\"(\\w+)\"").find(it)!!.groupValues[1] }

    /** Media3 keeps each session's id until the session is released. */
    @After
    fun destroyService() {
        controller.destroy()
    }

    @Test
    fun pageLoadsPausesResumesAndStopsTheAudio() {
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, DefaultBackgroundAudioService::class.java), service.onBind(null)
        )
        val bridge = MediaJavaScriptInterface(
            webView, immediateDispatchers(), unused<ResourceStore>(), unused<IssueContentManager>(),
            CoroutineScope(Dispatchers.Unconfined)
        )
        bridge.audioService = service
        bridge.hasStatusListeners(true)
        val track = File.createTempFile("track", ".wav").apply { writeBytes(ByteArray(44)) }
        service.load("Track", "stcontent://issue/track.wav", track.toURI().toString())
        shadowOf(Looper.getMainLooper()).idle()
        bridge.pauseAudio("1")
        bridge.resumeAudio("2")
        bridge.stopAudio("3")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("NONE", "LOADING", "NONE"), statuses())
        assertEquals(listOf("", ""), listOf("1", "2").map { webView.resultOf(it) })
        assertEquals(null, service.observeStatus().value.url)
    }

    /** M1: the page seeks the loaded audio through `_media`; the progress it then listens to reports the new time. */
    @Test
    fun pageSeeksTheAudioAndHearsTheProgress() {
        val bridge = MediaJavaScriptInterface(
            webView, immediateDispatchers(), unused<ResourceStore>(), unused<IssueContentManager>(),
            CoroutineScope(Dispatchers.Unconfined)
        )
        bridge.audioService = service
        val track = File.createTempFile("track", ".wav").apply { writeText(InlineVideoTest.clip()) }
        service.load("Track", "stcontent://issue/track.wav", track.toURI().toString())
        bridge.pauseAudio("1")
        bridge.seekTo("2", "{\"time\":250}")
        bridge.hasProgressListeners(true)
        bridge.releaseResources()

        assertEquals("", webView.resultOf("2"))
        assertEquals(listOf(250L), webView.scripts.filter { "media.progress" in it }
            .map { Regex("\"currentTime\":(\\d+)").find(it)!!.groupValues[1].toLong() })
    }
}
