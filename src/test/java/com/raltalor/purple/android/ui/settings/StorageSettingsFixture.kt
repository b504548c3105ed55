/*
 * Before each test it starts a catalog server from test resources, builds a GraphQL catalog
 * repository over it and fetches issue-1 into the issue service. It wraps the application so that
 * a second external files directory, marked removable, shows up, then builds the content manager
 * over that wrapper. Finally it registers package pub-1/issue-1 on internal storage and writes one
 * scene file there. Subclasses read only the protected fields, which are set anew before each test
 * and lose their server afterwards.
 */
package com.raltalor.purple.android.ui.settings

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di2.AccountService
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.graphql.DefaultQueryProvider
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.AndroidContentManager
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.manager.database.StorageType
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.CatalogDownloadableIssueService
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
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import stubs.server.CatalogServer
import util.DefaultDispatcherProvider

/**
 * Two storages (the app's files on internal storage and an SD card), the app's content manager over them, and
 * the catalog's downloadable issues, synchronised from the catalog server stand-in: issue-1 (package pub-1/issue-1).
 */
abstract class StorageSettingsFixture {

    /**
     * Set in setUpStorages before each test; reading any of them earlier throws.
     */
    protected lateinit var app: Application
    protected lateinit var server: CatalogServer
    protected lateinit var contentManager: AndroidContentManager
    protected lateinit var repository: GraphQLCatalogRepository
    protected lateinit var issueService: CatalogDownloadableIssueService
    protected lateinit var internal: Storage
    protected lateinit var sdCard: Storage

    /** An interface whose members answer [answers] by name, and nothing (null) otherwise. */
    protected inline fun <reified T> stub(answers: Map<String, Any?> = emptyMap()): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, _ ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> false
                else -> answers[method.name]
            }
        } as T

    /**
     * The setup runs on the IO dispatcher while the test thread blocks, so every step, the issue
     * fetch included, is done before a test starts.
     */
    @Before
    fun setUpStorages() = runBlocking(Dispatchers.IO) {
        app = RuntimeEnvironment.getApplication()
        // WorkManager throws if it is initialized twice in one process, so it is initialized only
        // when no earlier test did it.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, Configuration.Builder().build())
        }
        // The catalog directory is found through its catalog.json on the test class path; !! fails
        // the setup if that resource is missing.
        val dir = File(javaClass.getResource("/catalog/catalog.json")!!.toURI()).parentFile
        server = CatalogServer(File(dir, "catalog.json"), File(dir, "content")).start()
        // One client over the server's /graphql endpoint serves both client arguments of the
        // repository.
        val apolloClient = ApolloClient.Builder().serverUrl(server.baseUrl + "/graphql").okHttpClient(OkHttpClient()).build()
        // Each stub answers only the methods named in its map, such as getDeviceId giving
        // device-1; every other call returns null.
        repository = GraphQLCatalogRepository(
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
            Room.inMemoryDatabaseBuilder(app, CatalogDatabase::class.java).build(),
            lazy { stub<EntitlementManager>() },
            lazy { stub<IssueContentManager>() },
            CoroutineScope(Dispatchers.IO)
        )
        issueService = CatalogDownloadableIssueService(repository, DefaultDispatcherProvider())
        // Only issue-1 is fetched, so the issue service knows that one issue.
        issueService.fetchIssues(listOf("issue-1"))

        val sdCardDir = File(app.filesDir.parentFile, "sdcard/files").apply { mkdirs() }
        // Marking the directory removable makes Environment report it as a removable storage.
        ShadowEnvironment.setExternalStorageRemovable(sdCardDir, true)
        // The manager is given the wrapper, so it sees two external files directories.
        contentManager = AndroidContentManager.getInstance(DeviceWithSdCard(app, sdCardDir))
        contentManager.initialize()
        val storages = contentManager.getStorages()
        // single throws unless exactly one storage of each type exists, which makes a missing card
        // fail here.
        internal = storages.single { it.type == StorageType.INTERNAL }
        sdCard = storages.single { it.type == StorageType.EXTERNAL }

        // The package starts in state ADDED on internal storage, with one bundle.
        contentManager.addPackage(
            ContentPackage("pub-1/issue-1", 1, "Issue 1", internal.id, PackageInstallState.ADDED),
            listOf(PackageBundle("issue-1-pkar", "content.pkar", 0, "pub-1/issue-1", 1)),
            internal.id
        )
        // The file sits under the package's version directory 1, the path MoveContentTest expects
        // on the card after the move.
        File(internal.contentDir, "pub-1/issue-1/1/scene-1.xml").apply { parentFile!!.mkdirs() }.writeText("<scene/>")
    }

    @After
    fun stopServer() {
        // Each setup starts a new server, so each test stops its own.
        server.stop()
    }

    /** The application on a device whose SD card holds [sdCardDir] as the app's external files directory. */
    private class DeviceWithSdCard(base: Application, private val sdCardDir: File) : ContextWrapper(base) {
        /**
         * Returning the wrapper keeps the overridden directories for code that asks for the
         * application context, which would otherwise reach the base application.
         */
        override fun getApplicationContext(): Context = this

        /**
         * The first entry is the base context's primary external directory, the second the card;
         * !! throws if the primary one is unavailable.
         */
        override fun getExternalFilesDirs(type: String?): Array<File> = arrayOf(getExternalFilesDir(type)!!, sdCardDir)
    }
}
