/*
 * Exercises the _purple bridge in two ways. In the full app, a page opens the subscriptions screen
 * and then closes it through the bridge. Standalone, the bridge has only a bare fragment and
 * closing fails. In the full flow, closing is not immediate: the screen first asks the page to run
 * a beforeunload event and waits for the script's answer. The test gives that answer by hand
 * before checking that the kiosk page is back.
 */
package com.raltalor.purple.android.ui.web

import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.Screens

/** `_purple` lets a page close the screen that shows it and make callback ids. */
@RunWith(RobolectricTestRunner::class)
class WebPurpleTest {

    companion object {
        /**
         * A class rule, so one app server serves every test in the class.
         */
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun pageClosesTheScreenThatShowsIt() {
        val activity = AppStart.launch(null)
        AppStart.settle(activity)
        Screens.pagePerforms(activity, "purple://kiosk/subscriptions/open")
        AppStart.settle(activity)
        assertTrue(AppStart.describe(activity).contains("subscriptions/index.html"))

        // Takes the bridge object the page's web view registered under _purple, so the call is
        // made on the same object a page would reach.
        val purple = shadowOf(Screens.page(activity)).getJavascriptInterface("_purple") as PurpleWebViewJavaScriptInterface
        purple.closeView()
        AppStart.settle(activity)
        // the page runs the script that the screen sends before it closes, and answers
        val page = shadowOf(Screens.page(activity))
        assertEquals("dispatchEvent(new Event('beforeunload'));", page.lastEvaluatedJavascript)
        // Answering the beforeunload script, here with null, is what lets the close go on.
        page.lastEvaluatedJavascriptCallback.onReceiveValue(null)
        AppStart.settle(activity)

        val screen = AppStart.describe(activity)
        assertTrue(screen, screen.contains("Web screen URL: resource://dynamic/kiosk/index.html"))
        assertFalse(screen, screen.contains("subscriptions"))
        // Two calls in a row must give distinct ids.
        assertNotEquals(purple.generateCallbackId(), purple.generateCallbackId())
    }

    @Test
    @org.robolectric.annotation.Config(application = android.app.Application::class)
    fun closeViewWithoutAnyHandlerFails() {
        val webView = RecordingWebView(RuntimeEnvironment.getApplication())
        // A fragment that is in no activity gives the bridge nothing to close.
        val purple = PurpleWebViewJavaScriptInterface(webView, immediateDispatchers(), Fragment())

        val error = assertThrows(JavascriptApiException::class.java) { purple.closeView() }
        // The failure carries the UNKNOWN code rather than a more specific one.
        assertEquals("UNKNOWN", error.code)
    }
}
