package com.raltalor.purple.android.ui.web

import android.webkit.MimeTypeMap
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.android.resources.ResourceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import org.robolectric.annotation.Config
import start.AppStart
import start.Screens

/** Web views get the app's assets and downloaded dynamic resources through `resource://` URLs. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebResourcesTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A resource store over a real folder: getFile returns null for a path with no file, so a
     * missing resource reaches the handler as null, and listeners are ignored.
     */
    private fun storeOf(dir: File) = object : ResourceStore {
        override fun addListener(listener: ResourceStore.Listener) = Unit
        override fun getFile(fileName: String) = File(dir, fileName).takeIf { it.exists() }
        override fun exists(fileName: String) = File(dir, fileName).exists()
    }

    @Test
    fun pageLoadsTheErrorPageFromTheAppAssets() {
        // The text/html type asserted below rests on this mapping, added to Robolectric's MIME
        // table.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("html", "text/html")
        val handler = AndroidAssetsRequestHandler(RuntimeEnvironment.getApplication())
        val url = "resource://assets/errors/browser.html"

        val response = handler.handleRequest(pageRequest(url))!!

        assertTrue(handler.canHandle(url))
        assertEquals(200, response.statusCode)
        assertEquals("text/html", response.mimeType)
        // The asset response lets a page from any origin read it.
        assertEquals("*", response.responseHeaders["Access-Control-Allow-Origin"])
        val expected = RuntimeEnvironment.getApplication().assets.open("errors/browser.html").readBytes()
        // The served bytes are compared with the real asset, so the handler must pass the file
        // through unchanged.
        assertTrue(expected.contentEquals(response.data.readBytes()))
        assertNull(handler.handleRequest(pageRequest("resource://assets/errors/missing.html")))
    }

    @Test
    fun dynamicResourcesAreServedFromTheResourceStore() {
        val dir = folder.newFolder("dynamic")
        // A subfolder, so the URL path menu/app.js maps to a nested file in the store.
        File(dir, "menu").mkdirs()
        File(dir, "menu/app.js").writeText("window.menu = 1;")
        val handler = DynamicResourcesRequestHandler(storeOf(dir))

        val response = handler.handleRequest(pageRequest("resource://dynamic/menu/app.js"))!!

        assertTrue(handler.canHandle("resource://dynamic/menu/app.js"))
        // The handler keys on the dynamic host: an assets URL with the same path is not its to
        // answer.
        assertFalse(handler.canHandle("resource://assets/menu/app.js"))
        assertEquals("text/javascript", response.mimeType)
        // Dynamic resources are sent with no-store, so the web view must not cache them.
        assertEquals("no-store", response.responseHeaders["Cache-Control"])
        assertEquals("window.menu = 1;", response.data.reader().readText())
        assertNull(handler.handleRequest(pageRequest("resource://dynamic/menu/missing.js")))
    }

    /** The kiosk page's web view serves a downloaded issue's resources; an unknown one is not found. */
    @Test
    @Config(application = PurpleApplication::class)
    fun kioskPageGetsTheResourcesOfADownloadedIssue() {
        val kiosk = Screens.page(TestIssue.download())

        // Content URLs name the issue, its version and the resource; a known resource must come
        // back with 200, and the reason phrase is printed if it does not.
        val resource = kiosk.clientAnswers("resource://content/issue-2/v/3/resource/r-issue-2")!!
        assertEquals(resource.reasonPhrase, 200, resource.statusCode)
        assertEquals("issue2", resource.data.reader().readText())
        // Unlike the two handlers above, the kiosk client answers an unknown resource with a 404
        // response instead of null.
        assertEquals(404, kiosk.clientAnswers("resource://content/issue-2/v/3/resource/unknown")!!.statusCode)
    }
}
