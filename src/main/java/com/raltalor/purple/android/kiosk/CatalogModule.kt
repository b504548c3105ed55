/*
 * Dagger module that wires the catalog layer: it opens the Room catalog database with its
 * migration chain, derives the GraphQL endpoint from the kiosk base URL, and builds a query
 * provider from configuration and device facts. Those feed the GraphQL repository, which feeds the
 * synchronizer, and the synchronizer is then exposed as CatalogSync. Several bindings just hand
 * back the injected implementation under an interface type. None of these methods carries a scope
 * annotation, so Dagger runs a method again for every request of its type.
 */
package com.raltalor.purple.android.kiosk

import app.di2.AccountService
import android.app.Application
import android.os.Build
import androidx.room.Room
import com.raltalor.purple.android.bookmarks.BookmarkRepository
import com.raltalor.purple.android.catalog.CatalogSync
import com.raltalor.purple.android.catalog.GraphQLCatalogSynchronizer
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.db.catalog.Version_1_2_AddOnDeleteCascade
import com.raltalor.purple.android.catalog.graphql.DefaultQueryProvider
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.ReleaseMode
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import app.stage.factory.KioskConfigurationManager
import dagger.Module
import dagger.Provides
import device.DeviceIdManager
import device.LocaleProvider
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import app.catalog.db.Migration2To3
import app.catalog.db.Migration3To4
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import app.preferences.PreferenceStore
import app.catalog.model2.CatalogRepositoryFactory
import app.catalog.model2.CatalogService
import content.storage.DownloadableIssueService
import content.storage.RequestFactory
import app.di.CatalogService as CatalogUrlProvider

@Module
class CatalogModule {
    @Provides
    fun provideCatalogDatabase(application: Application): CatalogDatabase {
        // Room chooses migrations by their start and end versions and runs them in sequence to
        // reach the current schema. No destructive fallback is set, so an installed version with
        // no migration path makes opening the database fail.
        return Room.databaseBuilder(
            application,
            CatalogDatabase::class.java,
            "catalog.db"
        )
            .addMigrations(
                Version_1_2_AddOnDeleteCascade,
                Migration2To3,
                Migration3To4
            )
            .build()
    }

    @Provides
    fun provideCatalogSynchronizer(graphQLCatalogSynchronizerProvider: Provider<GraphQLCatalogSynchronizer>): CatalogSync {
        // Going through the Provider means the synchronizer and its whole dependency graph are
        // built only here, each time CatalogSync is requested.
        return graphQLCatalogSynchronizerProvider.get()
    }

    @Provides
    fun provideDownloadableIssueService(catalogDownloadableIssueService: CatalogDownloadableIssueService): DownloadableIssueService {
        // Binds the concrete service to the DownloadableIssueService interface, so consumers never
        // depend on the implementation type.
        return catalogDownloadableIssueService
    }

    @Provides
    fun provideGraphQLCatalogRepository(
        application: Application,
        serverUrl: HttpUrl,
        graphQLQueryProvider: CatalogService,
        okHttpClient: OkHttpClient,
        catalogDatabase: CatalogDatabase,
        entitlementManagerProvider: Provider<EntitlementManager>,
        issueContentManagerProvider: Provider<IssueContentManager>,
        connectivityService: ConnectivityService,
        appCoroutineScope: CoroutineScope
    ): GraphQLCatalogRepository {
        // The entitlement and issue content managers are wrapped in Kotlin lazy. Each one is
        // fetched from its Provider on first use and then reused, so neither is built while the
        // repository itself is being built.
        return CatalogRepositoryFactory.createRepository(
            context = application,
            serverUrl = serverUrl,
            queryProvider = graphQLQueryProvider,
            catalogDatabase = catalogDatabase,
            entitlementManager = lazy { entitlementManagerProvider.get() },
            connectivityService = connectivityService,
            appCoroutineScope = appCoroutineScope,
            issueContentManager = lazy { issueContentManagerProvider.get() },
            okHttpClient = okHttpClient
        )
    }

    @Provides
    fun provideGraphQLCatalogSynchronizer(
        application: Application,
        graphQLCatalogRepository: GraphQLCatalogRepository,
        kioskPurchasesManager: PurchaseManager,
        kioskManager: KioskManager,
        issueContentManager: IssueContentManager,
        issueCleanupManager: IssueCleanupManager,
        catalogDatabase: CatalogDatabase,
        persistentDataService: PreferenceStore,
        bookmarkManager: BookmarkRepository
    ): GraphQLCatalogSynchronizer {
        // The arguments are passed by position, so their order must match the constructor's
        // parameter order.
        return GraphQLCatalogSynchronizer(
            application,
            graphQLCatalogRepository,
            kioskPurchasesManager,
            kioskManager,
            issueContentManager,
            issueCleanupManager,
            catalogDatabase,
            persistentDataService,
            bookmarkManager
        )
    }

    @Provides
    fun provideServerUrl(
        kioskConfigurationManager: KioskConfigurationManager
    ): HttpUrl {
        // toHttpUrl throws IllegalArgumentException if the configured base is not a valid http or
        // https URL. addPathSegment appends, so a base path of api becomes api/graphql. A trailing
        // empty segment is replaced rather than kept, so api/ also gives api/graphql.
        return kioskConfigurationManager.baseUrl()
            .toHttpUrl()
            .newBuilder()
            .addPathSegment("graphql")
            .build()
    }

    @Provides
    fun provideGraphQLQueryProvider(
        application: Application,
        kioskConfigurationManager: KioskConfigurationManager,
        deviceIdManager: DeviceIdManager,
        entitlementManagerProvider: Provider<EntitlementManager>,
        subscriptionCodesManagerProvider: Provider<SubscriptionCodeManager>,
        accountServiceProvider: Provider<AccountService>,
        localeProviderProvider: Provider<LocaleProvider>
    ): CatalogService {
        val appId = kioskConfigurationManager.appId()
        val appVersion = kioskConfigurationManager.appVersion()
        val apiKey = kioskConfigurationManager.apiKey()
        // Any release mode other than TEST yields false.
        val test = kioskConfigurationManager.releaseMode() == ReleaseMode.TEST
        val deviceModel = Build.MODEL
        val deviceOS = Build.VERSION.RELEASE
        // These device values are read once, when the provider is created, so later configuration
        // changes such as a new screen width are not reflected in this instance.
        val smallestDeviceWidth = application.resources.configuration.smallestScreenWidthDp

        // The services are passed as Providers rather than instances, so the query provider
        // resolves them itself when it calls get.
        return DefaultQueryProvider(
            appId,
            appVersion,
            apiKey,
            test,
            deviceIdManager,
            deviceModel,
            deviceOS,
            smallestDeviceWidth,
            entitlementManagerProvider,
            subscriptionCodesManagerProvider,
            accountServiceProvider,
            localeProviderProvider
        )
    }

    @Provides
    fun provideCatalogUrlProvider(catalogUrlProvider: CatalogUrlProvider): RequestFactory {
        // Exposes the injected implementation, imported under the CatalogUrlProvider alias, as the
        // RequestFactory binding.
        return catalogUrlProvider
    }
}
