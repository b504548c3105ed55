/*
 * Checks that IssuePagerJavaScriptInterface describes a pager holding one proxied issue to the
 * page and forwards retry requests to the callback it was given. getInfo's answer is read from the
 * recording web view. retryLoad is counted only after the main looper has been drained.
 */
package com.raltalor.purple.android.ui.web

import android.os.Looper
import app.catalog.model.BundleSource
import app.catalog.model.Issue
import app.injection.MultiIssuePager
import com.google.gson.JsonParser
import com.raltalor.purple.android.ui.web.issuepager.IssuePagerJavaScriptInterface
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reader's error page reads the pager's issue through `_issuePager.getInfo` and asks it to retry. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebIssuePagerTest {

    /** An interface whose members answer [answers] by name. */
    private inline fun <reified T> stub(answers: Map<String, Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers[method.name]
        } as T

    private val webView = RecordingWebView(RuntimeEnvironment.getApplication())

    /**
     * isPurchased is false on a purchasable pager, and the test expects that combination to come
     * out as isLocked true. Members with no entry in the map, Object methods included, return
     * null.
     */
    private val issue = stub<Issue>(
        mapOf(
            "getId" to "issue-1", "getTitle" to "Issue 1", "getPublicationDate" to 1000L, "isPurchased" to false,
            "getPublication" to stub<BundleSource>(mapOf("getId" to "pub-1", "getName" to "Publication"))
        )
    )

    private val pager = object : MultiIssuePager {
        override val issues = listOf(issue)
        override val displayMode = DisplayMode.MODAL
        override val isPurchasable = true
    }

    @Test
    fun errorPageReadsTheIssueAndRetries() {
        var retries = 0
        val bridge = IssuePagerJavaScriptInterface(webView, immediateDispatchers(), pager) { retries++ }

        bridge.getInfo("1")
        bridge.retryLoad()
        // The retry counter is checked only after idling the main looper, which runs whatever the
        // bridge posted there.
        shadowOf(Looper.getMainLooper()).idle()

        val info = JsonParser.parseString(webView.resultOf("1")).asJsonObject
        val first = info["issues"].asJsonArray[0].asJsonObject
        assertEquals("issue-1", first["id"].asString)
        assertEquals(true, first["isLocked"].asBoolean)
        assertEquals("pub-1", first["publication"].asJsonObject["id"].asString)
        assertEquals("MODAL", info["display"].asJsonObject["mode"].asString)
        assertEquals(1, retries)
    }
}
