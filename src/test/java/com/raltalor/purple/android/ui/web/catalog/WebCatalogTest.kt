/*
 * Runs the _catalog bridge against a real GraphQL repository, an in-memory Room database and a
 * local catalog server started from the test resources. Answers therefore go through real queries
 * and, for local issues, through the database. Collaborators the bridge does not exercise are
 * reflection stubs. The issue content manager stub records which packages it was asked about and
 * which it paused. Answers may arrive off the test thread, so resultOf polls the recording web
 * view. The server spans the whole class, while each test instance builds its own database.
 */
package com.raltalor.purple.android.ui.web.catalog

import androidx.room.Room
import app.catalog.model.Item
import app.di.IssueState
import app.di2.AccountService
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.graphql.DefaultQueryProvider
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import com.raltalor.purple.android.ui.web.RecordingWebView
import com.raltalor.purple.android.ui.web.immediateDispatchers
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
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.CatalogServer

/** `_catalog` answers the issues kept locally with their states, pauses their downloads, and reads the catalog. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class WebCatalogTest {

    /** The packages whose states were asked for. */
    private val asked = mutableListOf<String>()

    /** The packages whose downloads were paused. */
    private val paused = mutableListOf<String>()

    /** An interface whose members answer [answers] by name, and nothing (null) otherwise. */
    private inline fun <reified T> stub(answers: Map<String, (Array<Any?>) -> Any?> = emptyMap()): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> false
                "toString" -> T::class.java.simpleName
                else -> answers[method.name]?.invoke(args ?: emptyArray())
            }
        } as T

    /**
     * allowMainThreadQueries lets Room run queries on the calling thread, which it refuses by
     * default.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CatalogDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    /**
     * getIssueState records each package it is asked for and answers a default state;
     * pauseDownload records the paused item's content id. Both use the publication/issue form, for
     * example pub-1/issue-1.
     */
    private val issueContentManager = stub<IssueContentManager>(
        mapOf(
            "getIssueState" to { args -> asked += args[0] as String; IssueState() },
            "pauseDownload" to { args -> paused += (args[0] as Item).contentId; Unit }
        )
    )

    /**
     * This one client serves both Apollo arguments below, pointed at the local server's graphql
     * path.
     */
    private val apolloClient = ApolloClient.Builder()
        .serverUrl(server.baseUrl + "/graphql")
        .okHttpClient(OkHttpClient())
        .build()

    /**
     * The query provider's collaborators answer only what the queries need: a device id, no
     * subscription codes and an English locale.
     */
    private val repository = GraphQLCatalogRepository(
        apolloClient,
        apolloClient,
        DefaultQueryProvider(
            "purple", "2.0", "key", false,
            stub<DeviceIdManager>(mapOf("getDeviceId" to { _ -> "device-1" })), "Pixel", "15", 400,
            Provider { stub<EntitlementManager>() },
            Provider { stub<SubscriptionCodeManager>(mapOf("getSubscriptionCodes" to { _ -> emptySet<Any>() })) },
            Provider { stub<AccountService>() },
            Provider { stub<LocaleProvider>(mapOf("getLocale" to { _ -> Locale.ENGLISH })) }
        ),
        database,
        lazy { stub<EntitlementManager>() },
        lazy { issueContentManager },
        CoroutineScope(Dispatchers.IO)
    )

    private val webView = RecordingWebView(RuntimeEnvironment.getApplication())

    /**
     * The kiosk manager and connectivity stubs answer null to every call.
     */
    private val catalog = CatalogJavaScriptInterface(
        webView, immediateDispatchers(), repository, stub<KioskManager>(), issueContentManager, stub<ConnectivityService>()
    )

    /** The result the page receives for [callbackId], once it has arrived. */
    private fun resultOf(callbackId: String): JsonElement {
        // Up to 2000 tries, 10 ms apart, so about 20 seconds, before failing with the scripts the
        // web view ran.
        repeat(2000) {
            webView.resultOf(callbackId)?.let { return JsonParser.parseString(it) }
            Thread.sleep(10)
        }
        throw AssertionError("No result for $callbackId: ${webView.scripts}")
    }

    @Test
    fun pageListsLocalIssuesAndPausesTheirDownloads() {
        // Syncing issue-1 first stores it locally, so getLocalIssues has exactly one issue to
        // list.
        runBlocking { repository.syncContents(listOf("issue-1")).await() }

        catalog.getLocalIssues("1")
        val issue = resultOf("1").asJsonObject["issues"].asJsonArray.single().asJsonObject
        assertEquals("issue-1", issue["id"].asString)
        assertEquals("pub-1", issue["publicationId"].asString)
        // Each listed issue carries the state fetched through getIssueState.
        assertEquals("issue-1", issue["state"].asJsonObject["issueId"].asString)

        catalog.getIssueStates("3", """{"issues":[{"issueId":"issue-1","issueVersion":1}]}""")
        // The stub's default IssueState reads as NOT_INSTALLED, and it was asked for the issue's
        // publication/issue package.
        assertEquals("NOT_INSTALLED", resultOf("3").asJsonObject["issue-1"].asJsonObject["installState"].asString)
        assertEquals("pub-1/issue-1", asked.last())

        // The ids are a bare JSON array; an id not kept locally answers NOT_FOUND in its own
        // entry, while known ids are still paused.
        catalog.pauseDownloads("2", """["issue-1","unknown"]""")
        val results = resultOf("2").asJsonObject["results"].asJsonObject
        assertTrue(results["issue-1"].asJsonObject["success"].asBoolean)
        assertEquals("NOT_FOUND", results["unknown"].asJsonObject["errorCode"].asString)
        // Only the known issue reached pauseDownload.
        assertEquals(listOf("pub-1/issue-1"), paused)
    }

    @Test
    fun pageReadsSettingsMenusAndRedirectsOfTheCatalog() {
        // Filters for the setting whose key equals theme; the served catalog has exactly one such
        // node.
        catalog.getAppSettings("1", """{"appSettingFilter":{"key":{"operation":"EQUAL","value":"theme"}}}""")
        val settings = resultOf("1").asJsonObject["nodes"].asJsonArray
        assertEquals("dark", settings.single().asJsonObject["value"].asString)

        catalog.getMenus("2", """{"includeItems":true}""")
        val menu = resultOf("2").asJsonObject["nodes"].asJsonArray.single().asJsonObject
        assertEquals("Main", menu["name"].asString)
        assertEquals("/home", menu["items"].asJsonArray.single().asJsonObject["url"].asString)

        // The answer is an array with one entry per path segment, each listing its matches.
        catalog.lookupPathSegments("4", """{"pathSegments":["issue-1"]}""")
        val match = resultOf("4").asJsonArray
            .single().asJsonObject["matches"].asJsonArray.single().asJsonObject
        assertEquals("issue-1", match["id"].asString)
        assertEquals("CONTENT", match["type"].asString)

        catalog.getRedirects("3", "{}")
        val redirect = resultOf("3").asJsonObject["nodes"].asJsonArray.single().asJsonObject
        assertEquals("/issue-1", redirect["target"].asString)
        assertEquals(301, redirect["statusCode"].asInt)
    }

    @Test
    fun pageListsTheIssuesOfAPublicationWithTheirStates() {
        // Asks for pub-1's issues sorted by index ascending, at most 10. Each comes back with its
        // state and preview issue, and every issue's state is asked for, including issue-2's.
        catalog.getContents(
            "1",
            """{"contentFilter":{"contentType":{"value":"ISSUE"},"publication":{"id":{"operation":"EQUAL","value":"pub-1"}}},"sort":[{"index":{"direction":"ASC"}}],"first":10}"""
        )
        val issues = resultOf("1").asJsonObject["nodes"].asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("issue-1", "issue-2"), issues.map { it["id"].asString })
        assertEquals("issue-1", issues[0]["state"].asJsonObject["issueId"].asString)
        assertEquals("preview_issue-1", issues[0]["previewIssue"].asJsonObject["id"].asString)
        assertTrue("pub-1/issue-2" in asked)
    }

    @Test
    fun pageSearchesTheCatalogWithinPublicationDates() {
        // Search takes the query text, paging and the publication date range as separate JSON
        // strings; this upper bound leaves only the issue hit, which brings its page hits.
        catalog.search("1", "first", """{"pageSize":10}""", """{"until":"2026-01-01T00:00:00Z"}""")
        val issueHit = resultOf("1").asJsonObject["nodes"].asJsonArray.single().asJsonObject
        assertEquals("ISSUE", issueHit["contentType"].asString)
        assertEquals("issue-1", issueHit["issue"].asJsonObject["state"].asJsonObject["issueId"].asString)
        val pageHit = issueHit["pageHits"].asJsonArray.single().asJsonObject
        assertEquals("Cover", pageHit["pageTitle"].asString)

        // A lower bound instead leaves a bundle hit, with its posts and their excerpts.
        catalog.search("2", "story", "{}", """{"from":"2026-03-02T00:00:00Z"}""")
        val bundleHit = resultOf("2").asJsonObject["nodes"].asJsonArray.single().asJsonObject
        assertEquals("bundle-1", bundleHit["bundle"].asJsonObject["id"].asString)
        val postHit = bundleHit["posts"].asJsonArray.single().asJsonObject
        assertEquals("post-1", postHit["post"].asJsonObject["id"].asString)
        assertEquals("First story", postHit["excerpt"].asString)
    }

    companion object {
        /**
         * Instance fields read server.baseUrl when each test instance is built, which JUnit does
         * only after startServer has run.
         */
        private lateinit var server: CatalogServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Finds the catalog folder on the test classpath through catalog.json, then serves
            // that file and the content folder next to it.
            val dir = File(WebCatalogTest::class.java.getResource("/catalog/catalog.json")!!.toURI()).parentFile
            server = CatalogServer(File(dir, "catalog.json"), File(dir, "content")).start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Stops the server once all tests in the class have run.
            server.stop()
        }
    }
}
