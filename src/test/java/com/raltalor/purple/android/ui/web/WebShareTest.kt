/*
 * Checks the _share bridge, which builds share URLs and texts through a sharing manager and starts
 * the system share chooser. The config provider is a reflection proxy that answers only the four
 * calls named in it and throws for any other call. That way, an unexpected call from the manager
 * fails loudly. Each share is read back from the next activity Robolectric saw started: a chooser
 * intent that wraps an ACTION_SEND intent whose text is the shared message.
 */
package com.raltalor.purple.android.ui.web

import android.content.Intent
import com.google.gson.JsonParser
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.config.AuthConfig
import com.raltalor.purple.android.config.ReleaseMode
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig
import com.raltalor.purple.android.config.StringLookup
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager
import com.raltalor.purple.android.ui.web.share.ShareJavaScriptInterface
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** `_share` shares the app, a content or a page with the app's sharing texts. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebShareTest {

    private val application = RuntimeEnvironment.getApplication()
    private val webView = RecordingWebView(application)

    /**
     * getAppId answers purple, which fills the {{APP_ID}} placeholder in both templates.
     */
    private fun configProvider(config: AppConfig?) = Proxy.newProxyInstance(
        AppConfigProvider::class.java.classLoader, arrayOf(AppConfigProvider::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getAppConfig" -> config
            "getAppId" -> "purple"
            "getAppName" -> "Purple News"
            "getReleaseMode" -> ReleaseMode.RELEASE
            else -> throw UnsupportedOperationException(method.name)
        }
    } as AppConfigProvider

    /**
     * The content template also takes {{CONTENT_ID}} and {{PAGE_ALIAS_OR_ID}}, which the content
     * and page shares fill in.
     */
    private val appConfig = AppConfig(
        ResourcesConfig("https://cdn.example.org/resources.zip", 0),
        AuthConfig.None,
        SharingConfig(
            appUrlTemplate = "https://share.example.org/{{APP_ID}}",
            contentUrlTemplate = "https://share.example.org/{{APP_ID}}/{{CONTENT_ID}}/{{PAGE_ALIAS_OR_ID}}"
        )
    )

    /**
     * Only the content sharing text has a value, {{CONTENT_NAME}}:. App and page shares therefore
     * send the bare URL, while sharing content named May puts May: before it.
     */
    private val texts = StringLookup { key -> if (key == "content_sharing_text") "{{CONTENT_NAME}}:" else "" }

    private fun sharedText(): String? {
        // Returns null when no activity was started, which is how the failing test shows that
        // nothing was shared.
        val chooser = shadowOf(application).nextStartedActivity ?: return null
        // getParcelableExtra with only a key is deprecated on newer API levels; the warning is
        // silenced here.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getStringExtra(Intent.EXTRA_TEXT)
    }

    private fun errorCode(callbackId: String) =
        JsonParser.parseString(webView.errorOf(callbackId)).asJsonObject["code"].asString

    @Test
    fun pageSharesAppContentAndPage() {
        val share = ShareJavaScriptInterface(webView, immediateDispatchers(), SharingManager(configProvider(appConfig), texts))

        share.shareApp("1")
        assertEquals("https://share.example.org/purple", sharedText())
        share.shareContent("2", """{"contentId":"issue1","contentName":"May"}""")
        // With no page in the params, the page placeholder becomes empty and the URL ends in a
        // slash.
        assertEquals("May: https://share.example.org/purple/issue1/", sharedText())
        share.sharePage("3", """{"contentId":"issue1","pageId":"p7","pageAlias":"cover"}""")
        // The alias cover is used over the page id p7 as the last path segment.
        assertEquals("https://share.example.org/purple/issue1/cover", sharedText())

        // A successful share answers the page with an empty string.
        assertEquals("", webView.resultOf("3"))
    }

    @Test
    fun sharingFailsWithoutConfigOrIds() {
        // With no app config there are no URL templates to fill.
        val share = ShareJavaScriptInterface(webView, immediateDispatchers(), SharingManager(configProvider(null), texts))

        share.shareApp("1")
        share.sharePage("2", """{"contentId":"issue1"}""")

        // Missing config answers NOT_FOUND; a page share with a content id but no page id or alias
        // answers ILLEGAL_ARGUMENTS.
        assertEquals("NOT_FOUND", errorCode("1"))
        assertEquals("ILLEGAL_ARGUMENTS", errorCode("2"))
        // Neither failed call started the chooser.
        assertNull(sharedText())
    }
}
