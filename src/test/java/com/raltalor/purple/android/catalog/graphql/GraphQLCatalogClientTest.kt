/*
 * Sends the generated Apollo operations directly to a CatalogServer that is started once for the
 * class. These are a login mutation for an access token, content sync queries with filters,
 * cursors and authorization, and the app status query. Each call runs blocking and reads
 * dataAssertNoErrors, so a GraphQL error fails the test instead of yielding partial data. The
 * assertions pin the shape of the answers: page info, purchase options, resources and the issue,
 * post and bundle variants.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.DateFilter
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.StringFilter
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.network.okHttpClient
import com.raltalor.purple.android.catalog.AppStatusQuery
import com.raltalor.purple.android.catalog.ContentSyncQuery
import com.raltalor.purple.android.catalog.LoginMutation
import com.raltalor.purple.android.catalog.type.Platform
import com.raltalor.purple.android.catalog.type.PurchaseOption
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stubs.server.CatalogServer

/** The app's catalog operations, sent through Apollo to the catalog server, with app, device and authorization. */
class GraphQLCatalogClientTest {

    private val appInfo = AppInfo(appId = "purple", appVersion = "2.0")
    private val deviceInfo = DeviceInfo("device-1", "Pixel", "15", "en_US", Platform.ANDROID)
    private val client = ApolloClient.Builder()
        .serverUrl(server.baseUrl + "/graphql")
        .okHttpClient(OkHttpClient())
        .build()

    /**
     * Fetches one ContentSync page. The after cursor is sent only when non-null, so a first page
     * goes without one. The default Authorization() carries no token or codes. Returns the
     * connection fragment holding the edges and the page info.
     */
    private fun contentSync(filter: ContentFilter, authorization: Authorization = Authorization(), after: String? = null) =
        runBlocking {
            client.query(ContentSyncQuery(appInfo, deviceInfo, authorization, filter, Optional.presentIfNotNull(after)))
                .execute().dataAssertNoErrors.catalog.contentsConnection.contentSyncConnectionFields
        }

    @Test
    fun contentSyncPagesThroughTheRequestedContentsWithTheirPurchaseState() {
        // Logs in as reader to get the token that the content sync sends. The answer must be the
        // user-data variant of the entitlement, or the !! throws.
        val accessToken = runBlocking {
            client.mutation(LoginMutation(appInfo, deviceInfo, "reader", Optional.Present("secret")))
                .execute().dataAssertNoErrors.login.entitlementFields.onEntitlementUserData!!.accessToken
        }
        // Token and subscription code are sent together. With them, issue-1 comes back bought by
        // entitlement and post-1 by subscription code.
        val authorization = Authorization(
            accessToken = Optional.Present(accessToken),
            subscriptionCodes = Optional.Present(listOf("CODE-1"))
        )
        val filter = ContentFilter(id = Optional.Present(StringFilter(values = Optional.Present(listOf("issue-1", "post-1", "bundle-1")))))

        // The three ids do not fit on one page. The first page reports hasNextPage, and passing
        // its endCursor fetches the rest, which is the last page.
        val first = contentSync(filter, authorization)
        val pageInfo = first.pageInfo.pageInfoFields
        assertTrue(pageInfo.hasNextPage)
        val second = contentSync(filter, authorization, pageInfo.endCursor)
        assertFalse(second.pageInfo.pageInfoFields.hasNextPage)

        // Concatenating the edges of both pages keeps the requested order: issue, post, bundle.
        val contents = (first.edges + second.edges).map { it.content }
        assertEquals(listOf("issue-1", "post-1", "bundle-1"), contents.map { it.id })
        val issue = contents[0]
        assertEquals(listOf(PurchaseOption.ENTITLEMENT), issue.purchaseData.purchasedBy)
        // single() also asserts that the issue has exactly one resource.
        val resource = issue.onIssue!!.issueResources.resources.single().issueResourceFields
        assertEquals(server.baseUrl + "/content/issues/issue-1.zip", resource.url)
        assertEquals(listOf(PurchaseOption.SUBSCRIPTION_CODE), contents[1].purchaseData.purchasedBy)
        // Post and bundle point at each other: post-1 lists bundle-1 among its bundles, and
        // bundle-1 contains post-1.
        assertEquals(listOf("bundle-1"), contents[1].onPost!!.bundles.map { it.id })
        assertEquals(listOf("post-1"), contents[2].onBundle!!.contents.map { it.id })
    }

    @Test
    fun aSinceDateFilterIsSentAsTheContentFilter() {
        // Only a lastModified filter is sent, with no id filter and no authorization. For this
        // instant the server answers post-1 and bundle-1 and leaves issue-1 out.
        val since = ContentFilter(
            lastModified = Optional.Present(DateFilter(operation = Optional.Present(DateOperation.GREATER_THAN), value = "2026-02-05T00:00:00Z"))
        )
        assertEquals(listOf("post-1", "bundle-1"), contentSync(since).edges.map { it.content.id })
    }

    @Test
    fun appStatusIsReadAsTheVariantTheServerAnswers() {
        // At app version 2.0 the server answers the AppAvailable variant.
        val current = runBlocking { client.query(AppStatusQuery(appInfo, deviceInfo)).execute().dataAssertNoErrors }
        assertNotNull(current.appStatus.onAppAvailable)
        // At version 0.9 the server answers the update-required variant, so onAppAvailable is null
        // and the update URL is read from the other fragment.
        val outdated = runBlocking {
            client.query(AppStatusQuery(AppInfo(appId = "purple", appVersion = "0.9"), deviceInfo))
                .execute().dataAssertNoErrors
        }
        assertNull(outdated.appStatus.onAppAvailable)
        assertEquals(
            "https://example.org/update",
            outdated.appStatus.onAppUpdateRequired!!.appUpdateRequiredFields.updateUrl
        )
    }

    companion object {
        private lateinit var server: CatalogServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Finds the folder of the test resource so that catalog.json and its content directory
            // can be served.
            val dir = File(GraphQLCatalogClientTest::class.java.getResource("/catalog/catalog.json")!!.toURI()).parentFile
            server = CatalogServer(File(dir, "catalog.json"), File(dir, "content")).start()
            // The running server's address is published as the system property purple.baseUrl.
            System.setProperty("purple.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }
}
