/*
 * Exercises ContentJavaScriptInterface against a local catalog server, a GraphQL repository and an
 * in-memory Room database; the remaining collaborators are proxies. Class setup starts the server
 * from the test resources and publishes its base URL in purple.baseUrl. The bridge's work goes
 * through the network and the repository's IO scope, so an answer can arrive after the call
 * returns. Each call is therefore followed by a poll for its callback. The test syncs one issue,
 * reads its state and checks the NOT_FOUND and ILLEGAL_ARGUMENTS errors.
 */
package com.raltalor.purple.android.ui.web

import androidx.room.Room
import app.di2.AccountService
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.google.gson.JsonParser
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.graphql.DefaultQueryProvider
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.web.content.ContentJavaScriptInterface
import content.storage.DownloadableIssueService
import device.DeviceIdManager
import device.LocaleProvider
import java.io.File
import java.lang.reflect.Proxy
import java.util.Locale
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.CatalogServer

/** `_content` syncs a page's contents into the catalog and reports their states; unknown contents are NOT_FOUND. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebContentTest {

    /** An interface whose members answer [answers] by name, and nothing (null) otherwise. */
    private inline fun <reified T> stub(answers: Map<String, Any?> = emptyMap()): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, _ ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> false
                "toString" -> T::class.java.simpleName
                else -> answers[method.name]
            }
        } as T

    private val application = RuntimeEnvironment.getApplication()
    private val webView = RecordingWebView(application)

    /**
     * allowMainThreadQueries lets the test thread call repository.getIssue directly; Room rejects
     * queries on the main thread otherwise.
     */
    private val database = Room.inMemoryDatabaseBuilder(application, CatalogDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    private val apolloClient = ApolloClient.Builder()
        .serverUrl(server.baseUrl + "/graphql")
        .okHttpClient(OkHttpClient())
        .build()

    /**
     * The query provider gets fixed app and device values, plus stubs that answer a device id, an
     * empty set of subscription codes and the English locale.
     */
    private val repository = GraphQLCatalogRepository(
        apolloClient,
        apolloClient,
        DefaultQueryProvider(
            "purple", "2.0", "key", false,
            stub<DeviceIdManager>(mapOf("getDeviceId" to "device-1")), "Pixel", "15", 400,
            Provider { stub<EntitlementManager>() },
            Provider { stub<SubscriptionCodeManager>(mapOf("getSubscriptionCodes" to emptySet<Any>())) },
            Provider { stub<AccountService>() },
            Provider { stub<LocaleProvider>(mapOf("getLocale" to Locale.ENGLISH)) }
        ),
        database,
        lazy { stub<EntitlementManager>() },
        lazy { stub<IssueContentManager>() },
        CoroutineScope(Dispatchers.IO)
    )

    /**
     * Opening any content succeeds, and initialization does nothing.
     */
    private val kioskContext = object : KioskContext(application) {
        override val properties: Map<String, String> = emptyMap()
        override val notices = emptyList<de.psdev.licensesdialog.model.Notice>()
        override suspend fun initialize() = Unit
        override suspend fun openContent(params: OpenContentParams, optionalExtras: android.os.Bundle) = true
    }

    private val bridge = ContentJavaScriptInterface(
        webView,
        immediateDispatchers(),
        repository,
        stub<ConnectivityService>(mapOf("isConnected" to true)),
        stub<DownloadableIssueService>(),
        stub<IssueContentManager>(mapOf("getContentPackages" to emptyList<Any>())),
        kioskContext,
        stub<KioskManager>(),
        stub<TrackingManager>()
    )

    /**
     * Polls every 20 ms until callbackId has a result or an error, or until 10 s have passed. A
     * timeout does not fail here; the missing answer fails at the assertions instead.
     */
    private fun awaitCallback(callbackId: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (webView.resultOf(callbackId) == null && webView.errorOf(callbackId) == null &&
            System.currentTimeMillis() < deadline
        ) {
            Thread.sleep(20)
        }
    }

    @Test
    fun pageSyncsContentsAndReadsTheirStates() = runBlocking {
        bridge.syncLocalContents("1", """{"contentIds":["issue-1"]}""")
        awaitCallback("1")
        bridge.getContentStates("2", """{"contents":[{"contentId":"issue-1","contentVersion":1}]}""")
        awaitCallback("2")
        // Deleting the download of an unknown content is expected to answer NOT_FOUND.
        bridge.deleteDownload("3", """{"contentId":"unknown"}""")
        awaitCallback("3")
        // An arguments object without contentId is illegal.
        bridge.startDownload("4", "{}")
        awaitCallback("4")

        assertEquals("", webView.resultOf("1"))
        // The sync wrote the issue into the database, where the repository now finds it.
        assertEquals("issue-1", repository.getIssue("issue-1")!!.id)
        val state = JsonParser.parseString(webView.resultOf("2")).asJsonObject["issue-1"].asJsonObject
        // The issue was synced but not downloaded, so its state is NOT_INSTALLED.
        assertEquals("NOT_INSTALLED", state["installState"].asString)
        assertEquals("NOT_FOUND", JsonParser.parseString(webView.errorOf("3")).asJsonObject["code"].asString)
        assertEquals("ILLEGAL_ARGUMENTS", JsonParser.parseString(webView.errorOf("4")).asJsonObject["code"].asString)
    }

    companion object {
        private lateinit var server: CatalogServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The directory of the catalog resource; the content folder beside it is also served.
            val dir = File(WebContentTest::class.java.getResource("/catalog/catalog.json")!!.toURI()).parentFile
            server = CatalogServer(File(dir, "catalog.json"), File(dir, "content")).start()
            System.setProperty("purple.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }
}
