package com.raltalor.purple.android.ui.web

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.raltalor.purple.android.ui.web.bookmark.BookmarkResourcesRequestHandler
import com.raltalor.purple.storytellingengine.android.EngineConfig
import app.text.ContentProvider2
import java.io.File
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A web widget's request for an app resource is answered by the handler the engine config registers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebWidgetResourceRequestTest {

    @Test
    fun webWidgetRequestIsServedByRegisteredHandler() {
        val context = RuntimeEnvironment.getApplication()
        // Three bytes, so the response size shows that the whole file came through.
        File(context.filesDir, "bookmarks").apply { mkdirs() }.resolve("thumb.png").writeBytes(byteArrayOf(1, 2, 3))
        val config = EngineConfig.Builder()
            .setContentProvider(object : ContentProvider2 {
                override fun getDirectory() = context.filesDir
                override fun resolvePath(filename: String) = filename
                override fun openStream(filePath: String) = throw FileNotFoundException(filePath)
                override fun delete(filePath: String) = Unit
                override fun exists(name: String) = false
            })
            .addWebViewListener(RequestHandlerAdapter(BookmarkResourcesRequestHandler(context)))
        // single also fails the test unless exactly one listener was registered.
        val interceptor = config.build().webViewListeners.single()

        val response = interceptor.intercept(pageRequest("resource://bookmarks/thumb.png"))!!
        assertEquals(200, response.statusCode)
        assertEquals(3, response.data.readBytes().size)
        // The listener claims bookmarks URLs, so the web view does not load them itself.
        assertTrue(interceptor.shouldOverrideUrl("resource://bookmarks/thumb.png"))
        // A bookmark with no file gives null rather than an error response.
        assertNull(interceptor.intercept(pageRequest("resource://bookmarks/missing.png")))
    }
}
