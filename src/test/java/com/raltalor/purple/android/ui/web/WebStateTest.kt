/*
 * Checks the _state bridge, which saves a page's key/value pairs in the purplestates shared
 * preferences and reads them back. Each call is answered through the recording web view by
 * callback id, and the test reads those answers right after the calls.
 */
package com.raltalor.purple.android.ui.web

import android.content.Context
import com.google.gson.JsonParser
import com.raltalor.purple.android.ui.web.state.StateJavaScriptInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** `_state` keeps a page's key/value state in the app's preferences. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebStateTest {

    private val context = RuntimeEnvironment.getApplication()
    private val webView = RecordingWebView(context)
    /**
     * An unconfined scope starts the bridge's coroutines on the calling thread, which the
     * immediate reads below rely on.
     */
    private val state = StateJavaScriptInterface(webView, immediateDispatchers(), CoroutineScope(Dispatchers.Unconfined))

    @Test
    fun pageStoresAndReadsState() {
        state.setState("1", """{"key":"theme","value":"dark"}""")
        state.getState("2", """{"key":"theme"}""")

        // A set answers with an empty string; a get answers with the key together with its value.
        assertEquals("", webView.resultOf("1"))
        assertEquals(
            JsonParser.parseString("""{"key":"theme","value":"dark"}"""),
            JsonParser.parseString(webView.resultOf("2"))
        )
        // The stored file is read directly, so the preference name and key are part of what is
        // tested.
        val prefs = context.getSharedPreferences("purplestates", Context.MODE_PRIVATE)
        assertEquals("dark", prefs.getString("theme", null))

        // a missing value removes the key
        state.setState("3", """{"key":"theme"}""")
        assertFalse(prefs.contains("theme"))
    }

    @Test
    fun missingParamsOrKeyAnswerWithIllegalArguments() {
        // A null params string, params without a key, and text that is not JSON each answer
        // ILLEGAL_ARGUMENTS instead of throwing.
        state.getState("1", null)
        state.setState("2", """{"value":"x"}""")
        state.getState("3", "not json")

        for (id in listOf("1", "2", "3")) {
            assertEquals("ILLEGAL_ARGUMENTS", JsonParser.parseString(webView.errorOf(id)).asJsonObject["code"].asString)
        }
    }
}
