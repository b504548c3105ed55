/*
 * Checks the display configuration that AppBrowserJavaScriptInterface gives a page, first with its
 * defaults and then after the test sets its mode and flags directly. Both answers are compared as
 * parsed JSON, so key order in the bridge's output does not matter.
 */
package com.raltalor.purple.android.ui.web

import com.google.gson.JsonParser
import com.raltalor.purple.android.ui.web.appbrowser.AppBrowserJavaScriptInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** `_appBrowser` tells a page how its web screen is displayed. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebAppBrowserTest {

    private val webView = RecordingWebView(RuntimeEnvironment.getApplication())
    private val appBrowser = AppBrowserJavaScriptInterface(webView, immediateDispatchers())

    @Test
    fun pageGetsTheDisplayConfig() {
        // This call is read before anything is set, so it shows the defaults: EMBEDDED, with every
        // flag false.
        appBrowser.getDisplayConfig("1")
        appBrowser.displayMode = DisplayMode.fromString("modal")
        // Setting these two flags turns titleBarEnabled and controlsEnabled true. statusBarEnabled
        // stays false because nothing here sets it.
        appBrowser.toolbarVisible = true
        appBrowser.closeVisible = true
        appBrowser.getDisplayConfig("2")

        assertEquals(
            JsonParser.parseString(
                """{"displayMode":"EMBEDDED","titleBarEnabled":false,"controlsEnabled":false,"statusBarEnabled":false}"""
            ),
            JsonParser.parseString(webView.resultOf("1"))
        )
        assertEquals(
            JsonParser.parseString(
                """{"displayMode":"MODAL","titleBarEnabled":true,"controlsEnabled":true,"statusBarEnabled":false}"""
            ),
            JsonParser.parseString(webView.resultOf("2"))
        )
    }
}
