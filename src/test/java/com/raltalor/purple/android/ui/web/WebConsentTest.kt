/*
 * Runs ConsentJavaScriptInterface against a real DefaultConsentManagementPlatform built on a
 * map-backed settings store, so a page's consent answers follow the stored tracking setting. The
 * web view's context is a set-up activity, and action URLs are only recorded. One test reads
 * consent before and after tracking is switched off and then opens the privacy manager. The other
 * checks argument errors and a grant that resolves with an empty result.
 */
package com.raltalor.purple.android.ui.web

import androidx.activity.ComponentActivity
import com.google.gson.JsonParser
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.cmp.DefaultConsentManagementPlatform
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.consent.CmpContext
import com.raltalor.purple.android.ui.web.consent.ConsentJavaScriptInterface
import device.LocaleProvider
import java.lang.reflect.Proxy
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** `_consent` tells a page a vendor's consent from the app's consent platform and opens its privacy manager. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebConsentTest {

    private val webView = RecordingWebView(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
    private val settings = mutableMapOf<String, Boolean>()
    private val openedUrls = mutableListOf<String>()

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * With an empty map, getBooleanOrNull yields null and getBoolean falls back to its default
     * argument. setBoolean discards the previous value that put returns and answers Unit.
     * addSettingListener is accepted but never calls back.
     */
    private val settingsStore = proxy<SettingsStore> { name, args ->
        when (name) {
            "getBooleanOrNull" -> settings[args[0]]
            "getBoolean" -> settings[args[0]] ?: args[1]
            "setBoolean" -> settings.put(args[0] as String, args[1] as Boolean).let { }
            "addSettingListener" -> Unit
            else -> throw UnsupportedOperationException(name)
        }
    }

    private val actionUrlManager = proxy<ActionUrlManager> { name, args ->
        if (name != "handleActionUrl") throw UnsupportedOperationException(name)
        openedUrls += (args[0] as ActionUrl).uri.toString()
        // Every URL counts as handled; only the URL is kept.
        true
    }

    /**
     * The AppConfigProvider proxy throws on any call, so these tests fail if the platform consults
     * it on the paths they cover.
     */
    private val platform = DefaultConsentManagementPlatform(
        CmpContext(
            RuntimeEnvironment.getApplication(),
            settingsStore,
            { null },
            proxy<AppConfigProvider> { name, _ -> throw UnsupportedOperationException(name) },
            object : LocaleProvider {
                override fun getLocale(): Locale = Locale.ENGLISH
            }
        )
    )

    private val bridge = ConsentJavaScriptInterface(webView, immediateDispatchers(), actionUrlManager, platform)

    private fun errorCode(callbackId: String) =
        JsonParser.parseString(webView.errorOf(callbackId)).asJsonObject["code"].asString

    @Test
    fun pageReadsConsentAndOpensThePrivacyManager() {
        // With no TRACKING_ENABLED entry, the vendor reads as consented, with status true and no
        // purposes.
        bridge.getConsent("1", """{"vendorId":"analytics"}""")
        // The setting is written straight into the map. The next query must report false, so
        // consent is read at query time.
        settings["TRACKING_ENABLED"] = false
        bridge.getConsent("2", """{"vendorId":"analytics"}""")
        bridge.showPrivacyManager("3")

        assertEquals(
            JsonParser.parseString("""{"vendorId":"analytics","status":true,"purposes":[]}"""),
            JsonParser.parseString(webView.resultOf("1"))
        )
        assertEquals(false, JsonParser.parseString(webView.resultOf("2")).asJsonObject["status"].asBoolean)
        assertEquals(listOf("purple://app/consent/privacy_manager/open"), openedUrls)
    }

    @Test
    fun grantingNeedsAVendorAndIsOnlyLoggedWhereThePlatformCannotGrant() {
        // A null argument string fails as ILLEGAL_ARGUMENTS, the same as a missing vendorId in a
        // grant.
        bridge.getConsent("1", null)
        bridge.grantConsent("2", """{"purposes":["ads"]}""")
        bridge.grantConsent("3", """{"vendorId":"analytics","purposes":["ads"]}""")

        assertEquals("ILLEGAL_ARGUMENTS", errorCode("1"))
        assertEquals("ILLEGAL_ARGUMENTS", errorCode("2"))
        // The grant resolves with an empty argument. No setting is checked afterwards.
        assertEquals("", webView.resultOf("3"))
    }
}
