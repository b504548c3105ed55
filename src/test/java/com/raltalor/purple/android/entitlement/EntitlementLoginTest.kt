/*
 * Wires the entitlement classes by hand against a CatalogServer loaded with the entitlement
 * catalog fixture. The server's base URL is placed in the purple.baseUrl system property before
 * the rest is built. The configuration, the Apollo and Retrofit clients, the GraphQL repository
 * over an in-memory Room database and PurpleEntitlementManager are then built over it. The query
 * provider and repository need the manager, codes and account, which in turn need the repository.
 * They therefore get lambdas or lazy values that read lateinit fields, and the init block fills
 * those fields. Tests log in with credentials or an external token, add subscription codes and
 * upload restored billing receipts, then read the results from the manager and the shared
 * preference store.
 */
package com.raltalor.purple.android.entitlement

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.room.Room
import app.di2.AccountSession
import app.preferences.SharedPreferenceStore
import app.stage.factory.KioskConfigurationManager
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.raltalor.purple.android.account.AccountServiceImpl
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.graphql.DefaultQueryProvider
import com.raltalor.purple.android.catalog.graphql.EntitlementError
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.core.PurpleDeviceIdManager
import com.raltalor.purple.android.kiosk.purchases.CatalogSubscriptionCodesManager
import com.raltalor.purple.android.tracking.TrackingManager
import device.DataSource
import java.io.File
import java.util.regex.Pattern
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import metadata.PurpleMetadataManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import androidx.preference.PreferenceManager
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.kiosk.purchases.CatalogPurchasesManager
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceContext
import com.raltalor.purple.android.kiosk.purple.billing.google.GoogleBillingService
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject
import util.getOrThrow
import retrofit2.Retrofit
import stubs.server.CatalogServer

/** Credential, external-token and refresh logins through the entitlement manager against the catalog server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntitlementLoginTest {

    /**
     * Starting the server and setting purple.baseUrl happen in the first field initializer, so the
     * property is already set when config and the clients below are built. The server gets
     * File("") as its content root, since these tests download no content.
     */
    private val server = CatalogServer(File(javaClass.getResource("/entitlement/catalog.json")!!.toURI()), File("")).start()
        .also { System.setProperty("purple.baseUrl", it.baseUrl) }
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPreferenceStore(app.resources, app.getSharedPreferences("entitlement", Context.MODE_PRIVATE))
    private val metadata = PurpleMetadataManager()
    private val config = KioskConfigurationManager(app, AppConfigManager(app, DataSource(app), metadata))
    private val apollo = ApolloClient.Builder().serverUrl(config.baseUrl() + "/graphql").okHttpClient(OkHttpClient()).build()
    /**
     * A dynamic proxy answers every TrackingManager call with null.
     */
    private val tracking = java.lang.reflect.Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(TrackingManager::class.java)
    ) { _, _, _ -> null } as TrackingManager
    private lateinit var manager: PurpleEntitlementManager
    private lateinit var codes: CatalogSubscriptionCodesManager
    private lateinit var account: AccountServiceImpl
    /**
     * The lambdas read the lateinit fields only when called. A call before init would throw
     * UninitializedPropertyAccessException.
     */
    private val queries = DefaultQueryProvider(
        config.appId(), config.appVersion(), config.apiKey(), false, PurpleDeviceIdManager(app, prefs, metadata),
        Build.MODEL, Build.VERSION.RELEASE, 360, { manager }, { codes }, { account }, { DataSource(app) }
    )
    /**
     * The second lazy throws if anything asks for content, since these tests need none.
     */
    private val repository = GraphQLCatalogRepository(
        apollo, apollo, queries, Room.inMemoryDatabaseBuilder(app, CatalogDatabase::class.java).build(),
        lazy { manager }, lazy { error("no content in these tests") }, CoroutineScope(Dispatchers.IO)
    )
    /**
     * Handlers are ignored, no action URL is handled and no badge count is given.
     */
    private val actionUrls = object : ActionUrlManager {
        override val deepLinkScheme = "purple"
        override val supportedActionUrlsFlow = MutableStateFlow(emptyList<Pattern>())
        override fun addActionUrlHandler(actionUrlHandler: ActionUrlHandler) = Unit
        override fun removeActionUrlHandler(actionUrlHandler: ActionUrlHandler) = Unit
        override fun handleActionUrlAsync(actionUrl: ActionUrl) = false
        override suspend fun handleActionUrl(actionUrl: ActionUrl) = false
        override fun getBadgeCountForTargetUrl(targetUrl: String) = null
    }

    /**
     * Fills the lateinit fields that the lambdas above read, with codes and account built before
     * the manager.
     */
    init {
        codes = CatalogSubscriptionCodesManager(repository, prefs, tracking)
        account = AccountServiceImpl(AccountSession(prefs), repository)
        // The kiosk provider throws if used. TokenService is created by Retrofit on the base URL
        // plus a trailing slash, because Retrofit rejects a base URL that does not end in a slash.
        manager = PurpleEntitlementManager(
            config, prefs, tracking, PurpleUserManager(prefs), metadata, actionUrls,
            Provider { error("no kiosk in these tests") }, repository,
            Retrofit.Builder().baseUrl(config.baseUrl() + "/").build().create(TokenService::class.java)
        )
    }

    @After
    fun stopServer() {
        server.stop()
        // Clears the property so that a later test class does not see this server's URL.
        System.clearProperty("purple.baseUrl")
    }

    @Test
    fun credentialLoginIsRefreshedAndVerified() = runBlocking {
        manager.loginWithUsernameAndPassword("reader", "secret")
        assertTrue(manager.isLoggedIn)
        assertEquals(listOf("subscriber"), manager.roles)
        // Kept to show that a refresh replaces the token.
        val first = manager.accessToken

        manager.refreshAccessToken()

        assertNotEquals(first, manager.accessToken)
        // verifyLogin asks the server again with the new token and gets the same roles back.
        assertEquals(listOf("subscriber"), manager.verifyLogin().roles)
    }

    @Test
    fun refusedCredentialsLeaveTheUserLoggedOutAndAnExternalTokenLogsIn() = runBlocking {
        try {
            manager.loginWithUsernameAndPassword("reader", "wrong")
            fail("logged in with a wrong password")
        } catch (expected: EntitlementError) {
        }
        // The expected EntitlementError is swallowed, and the refused login leaves the state
        // LOGGED_OUT.
        assertEquals(EntitlementManager.LoginState.LOGGED_OUT, manager.loginState.value)

        manager.loginWithExternalToken("ext-1")

        assertTrue(manager.isLoggedIn)
        assertEquals(listOf("subscriber"), manager.roles)
    }

    /** A code counts once the catalog server has found it valid. */
    @Test
    fun subscriptionCodesAreCheckedByTheServer() = runBlocking {
        // Codes are trimmed and upper-cased: " code-1" becomes CODE-1, which the server accepts,
        // and NOPE is rejected.
        val result = codes.addSubscriptionCodes(setOf(" code-1", "NOPE")).getOrThrow()

        assertEquals(setOf("CODE-1"), result.addedCodes)
        assertEquals(setOf("NOPE"), result.invalidCodes)
        // Only accepted codes are kept.
        assertEquals(listOf("CODE-1"), codes.getSubscriptionCodes().map { it.code })
    }

    /** Receipts that billing restores are uploaded; the server's valid ones are kept as uploaded. */
    @Test
    fun restoredReceiptsAreUploadedAndTheValidOnesKept() = runBlocking {
        // Builds one receipt in the JSON shape stored under the billing preference key.
        fun receipt(productId: String, token: String) = JSONObject().put("productId", productId)
            .put("purchaseType", "SINGLE").put("purchaseToken", token).put("receiptData", "{}").put("signature", "s")
        // commit() writes synchronously, so both receipts are in place before the billing service
        // is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(
            "GOOGLE_BILLING_PURCHASE_RECEIPTS", JSONArray().put(receipt("issue.1", "token-1")).put(receipt("unknown", "token-2")).toString()
        ).commit()
        val billing = GoogleBillingService(BillingServiceContext(app, ConnectivityServiceImpl(app)))

        // update(false) sends the restored receipts, and the assertions below read what it stored
        // in prefs.
        CatalogPurchasesManager(app, repository, billing, prefs, manager, tracking).update(false)

        // A receipt counts as uploaded when a positive long is stored under cpm_receipt2_ followed
        // by the lowercase hex SHA-256 of its purchase token. A missing key reads as 0.
        fun uploaded(token: String) = prefs.getLong("cpm_receipt2_" + MessageDigest.getInstance("SHA-256")
            .digest(token.toByteArray()).joinToString("") { "%02x".format(it) }, 0L) > 0L
        assertTrue(uploaded("token-1"))
        // The receipt for product "unknown" is not found valid, so its key stays unset.
        assertFalse(uploaded("token-2"))
    }
}
