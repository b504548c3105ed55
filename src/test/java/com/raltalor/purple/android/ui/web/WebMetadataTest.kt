/*
 * Checks the metadata bridge a page calls. The test builds a metadata manager with one listener
 * that reports two fixed entries, then puts entries directly on the bridge. It reads back the JSON
 * answer the recording web view keeps for each callback id. The bridge's own entries join the
 * manager's and win when a key clashes, and a null entry is not kept.
 */
package com.raltalor.purple.android.ui.web

import com.google.gson.JsonParser
import com.raltalor.purple.android.ui.web.metadata.MetadataJavascriptInterface
import metadata.MetadataManager
import metadata.PurpleMetadataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** `_metadata` answers a page with the app's metadata, all of it or the keys asked for. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebMetadataTest {

    private val webView = RecordingWebView(RuntimeEnvironment.getApplication())
    private val metadataManager = PurpleMetadataManager().apply {
        addListener(object : MetadataManager.MetadataListener {
            override fun getMetadata() = mapOf("appVersion" to "1.2", "deviceId" to "device-1")
        })
    }
    private val metadata = MetadataJavascriptInterface(webView, immediateDispatchers(), metadataManager)

    @Test
    fun pageGetsTheRequestedMetadata() {
        metadata.putEntry("pushToken", "token-1")
        // The keys filter picks deviceId from the manager and pushToken from the bridge's own
        // entries; a null params string (id 2) answers with every entry from both.
        metadata.getMetadata("1", """{"keys":["deviceId","pushToken"]}""")
        metadata.getMetadata("2", null)

        // Both sides are parsed with Gson, so the comparison ignores key order and spacing.
        assertEquals(
            JsonParser.parseString("""{"deviceId":"device-1","pushToken":"token-1"}"""),
            JsonParser.parseString(webView.resultOf("1"))
        )
        assertEquals(
            JsonParser.parseString("""{"appVersion":"1.2","deviceId":"device-1","pushToken":"token-1"}"""),
            JsonParser.parseString(webView.resultOf("2"))
        )
    }

    @Test
    fun localEntriesOverrideTheManagersAndNullIsNotStored() {
        metadata.putEntry("deviceId", "local")
        // Putting null leaves appVersion out of the bridge's entries, so the manager's 1.2 shows
        // through instead of a null.
        metadata.putEntry("appVersion", null)
        metadata.getMetadata("1", """{"keys":["deviceId","appVersion"]}""")

        assertEquals(
            JsonParser.parseString("""{"appVersion":"1.2","deviceId":"local"}"""),
            JsonParser.parseString(webView.resultOf("1"))
        )
    }
}
