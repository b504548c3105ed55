package com.raltalor.purple.android.ui.web

import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** W3: `_purple` lets a page close the screen that shows it and make callback ids. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebPurpleTest {

    private val webView = RecordingWebView(RuntimeEnvironment.getApplication())

    class ClosingFragment : Fragment(), WebViewCloseListener {
        var closed = 0
        override fun close() {
            closed++
        }
    }

    @Test
    fun pageClosesItsHostingFragment() {
        val fragment = ClosingFragment()
        val purple = PurpleWebViewJavaScriptInterface(webView, immediateDispatchers(), fragment)

        purple.closeView()

        assertEquals(1, fragment.closed)
        assertNotEquals(purple.generateCallbackId(), purple.generateCallbackId())
    }

    @Test
    fun closeViewWithoutAnyHandlerFails() {
        val purple = PurpleWebViewJavaScriptInterface(webView, immediateDispatchers(), Fragment())

        val error = assertThrows(JavascriptApiException::class.java) { purple.closeView() }
        assertEquals("UNKNOWN", error.code)
    }
}
