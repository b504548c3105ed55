package metadata

import android.webkit.WebView
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.android.presenter.storytelling.ScriptRecordingShadowWebView
import com.raltalor.purple.android.ui.web.metadata.MetadataJavascriptInterface
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart
import start.Screens

/** The app's metadata joins what its managers contribute (configuration, device id, entitlement), as `_metadata` answers it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScriptRecordingShadowWebView::class])
class MetadataTest {

    companion object {
        /**
         * The rule starts the server before the class and sets purple.baseUrl, which the app reads
         * when launch creates it.
         */
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun metadataJoinsTheManagersContributions() {
        val home = AppStart.launch(null)
        AppStart.settle(home)
        // The first WebView found depth-first under the decor view; the test fails with
        // NoSuchElementException if there is none.
        val webView = TestIssue.views(home.window.decorView).firstNotNullOf { it as? WebView }

        (shadowOf(webView).getJavascriptInterface("_metadata") as MetadataJavascriptInterface).getMetadata("all", null)

        // Polls up to 50 times, settling 200 ms between tries, for the last
        // `window.purple._callCallback` script carrying `('all'`.
        val answer = Screens.answer(home, webView, "all")
        // Substring checks only, so key order and extra keys do not matter, and device_id and
        // entitlement_mode may hold any value.
        listOf("\"app_id\":\"purple\"", "\"device_id\":", "\"entitlement_mode\":").forEach {
            assertTrue(answer, answer.contains(it))
        }
    }
}
