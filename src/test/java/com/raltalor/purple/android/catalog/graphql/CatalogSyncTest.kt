/*
 * Runs GraphQLCatalogRepository against a local CatalogServer, which is started once per class
 * from the catalog.json test resource, with an in-memory Room database as its store. The services
 * that the query provider and the repository take are reflective proxies that answer only the
 * calls named in their maps and null otherwise. The single test syncs three ids, then reads the
 * issue back through the repository to check its publication, content id and download URL.
 */
package com.raltalor.purple.android.catalog.graphql

import androidx.room.Room
import app.di2.AccountService
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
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

/** A sync of contents by id fetches them from the catalog server and stores them in catalog.db. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class CatalogSyncTest {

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

    /**
     * The repository is given this database; it starts empty for each test instance.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CatalogDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    private val apolloClient = ApolloClient.Builder()
        .serverUrl(server.baseUrl + "/graphql")
        .okHttpClient(OkHttpClient())
        .build()

    /**
     * The device stub answers only getDeviceId, the subscription stub answers an empty set of
     * codes, and the locale stub answers English. Every other member of these stubs returns null.
     * The Provider lambdas build a new stub on each get.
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

    @Test
    fun syncedContentsAreStoredWithTheirPublication() = runBlocking {
        // await suspends until the sync finishes, so issue-1 is there for getIssue below.
        val items = repository.syncContents(listOf("issue-1", "post-1", "bundle-1")).await()

        assertEquals(setOf("issue-1", "post-1", "bundle-1"), items.map { it.id }.toSet())
        val issue = repository.getIssue("issue-1")!!
        assertEquals("pub-1", issue.publication.id)
        // contentId joins the publication id and the issue id: "pub-1/issue-1".
        assertEquals("pub-1/issue-1", issue.contentId)
        // The content URL comes back absolute, carrying the running server's base URL.
        assertEquals(listOf(server.baseUrl + "/content/issues/issue-1.zip"), issue.contentList.map { it.url })
    }

    companion object {
        private lateinit var server: CatalogServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Finds the folder of the test resource so that catalog.json and the content directory
            // beside it can be served.
            val dir = File(CatalogSyncTest::class.java.getResource("/catalog/catalog.json")!!.toURI()).parentFile
            server = CatalogServer(File(dir, "catalog.json"), File(dir, "content")).start()
            // The running server's address is published as the system property purple.baseUrl.
            System.setProperty("purple.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Runs once after every test of the class.
            server.stop()
        }
    }
}
