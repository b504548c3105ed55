/*
 * Runs as plain JUnit without Robolectric. SharingManager gets an AppConfigProvider faked with a
 * dynamic proxy and a StringLookup lambda. The tests check placeholder filling in the text and URL
 * templates, the fallback from a page's alias to its id, the precedence of a page's own
 * SharingProperties, and null results when there is no app config.
 */
package com.raltalor.purple.android.presenter.storytelling.sharing

import com.raltalor.purple.android.commons.bundle.SharingProperties
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.config.AuthConfig
import com.raltalor.purple.android.config.ReleaseMode
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig
import com.raltalor.purple.android.config.StringLookup
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Share texts for the app, an issue and a page are built from the app config's URL templates. */
class SharingTest {

    /**
     * ResourcesConfig and AuthConfig only fill out the constructor; SharingConfig carries the two
     * URL templates with their {{...}} placeholders.
     */
    private val appConfig = AppConfig(
        ResourcesConfig("https://cdn.example.org/resources.zip", 0),
        AuthConfig.None,
        SharingConfig(
            appUrlTemplate = "https://share.example.org/{{APP_ID}}?preview={{PREVIEW}}",
            contentUrlTemplate = "https://share.example.org/{{APP_ID}}/{{CONTENT_ID}}/{{PAGE_ALIAS_OR_ID}}"
        )
    )

    /**
     * The proxy answers the four getters by method name only; any other call throws, so an
     * unexpected use of the provider fails the test instead of quietly returning null.
     */
    private fun configProvider(config: AppConfig?) = Proxy.newProxyInstance(
        AppConfigProvider::class.java.classLoader, arrayOf(AppConfigProvider::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getAppConfig" -> config
            "getAppId" -> "purple"
            "getAppName" -> "Purple News"
            "getReleaseMode" -> ReleaseMode.TEST
            else -> throw UnsupportedOperationException(method.name)
        }
    } as AppConfigProvider

    /**
     * Any key other than these two yields an empty string.
     */
    private val texts = StringLookup { key ->
        when (key) {
            "app_sharing_text" -> "Read {{APP_NAME}}!"
            "content_sharing_text" -> "{{CONTENT_NAME}} in {{APP_NAME}}"
            else -> ""
        }
    }

    @Test
    fun shareTextsAreRenderedFromTheSharingConfig() {
        val manager = SharingManager(configProvider(appConfig), texts)

        // APP_ID becomes "purple" and the app name "Purple News"; the expected URL has
        // preview=true for this provider, which reports ReleaseMode.TEST.
        assertEquals("Read Purple News! https://share.example.org/purple?preview=true", manager.getAppShareText())
        // The content URL ends in a slash because PAGE_ALIAS_OR_ID is left empty when a whole
        // issue is shared.
        assertEquals(
            "May issue in Purple News https://share.example.org/purple/issue1/",
            manager.getContentShareText("issue1", "May issue")
        )
        // a page is shared by its alias where it has one, else by its id
        assertEquals(
            "https://share.example.org/purple/issue1/story",
            manager.getPageShareText("page-story", "story", null, "issue1")
        )
        // An empty alias counts as none, so the id "page-story" fills the placeholder.
        assertEquals(
            "https://share.example.org/purple/issue1/page-story",
            manager.getPageShareText("page-story", "", null, "issue1")
        )
    }

    @Test
    fun pageSharingPropertiesTakePrecedence() {
        // A null config leaves no URL template to fill.
        val manager = SharingManager(configProvider(null), texts)
        val properties = SharingProperties().apply {
            text = "Read the cover"
            externalUrl = "https://example.org/cover"
        }

        // The page's own text and external URL are joined by a space and need no config.
        assertEquals(
            "Read the cover https://example.org/cover",
            manager.getPageShareText("page-cover", "cover", properties, "issue1")
        )
        // without an external URL the page URL needs the app config
        assertNull(manager.getPageShareText("page-cover", "cover", SharingProperties(), "issue1"))
        // Without a config the app share text is null as well.
        assertNull(manager.getAppShareText())
    }
}
