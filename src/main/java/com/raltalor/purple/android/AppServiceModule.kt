/*
 * Dagger module that builds the app's singleton services: most methods either construct an object
 * from injected dependencies or expose an injectable implementation under its interface type, so
 * both types share one instance. Dagger orders creation from the parameters, so the network chain
 * runs from provideBaseUrl and provideHttpClient into provideRestAdapter, which then creates
 * TokenService. AppConfigManager's releaseMode switches the error reporter, HTTP event logging and
 * header logging. Storage comes from SharedPreferences files, an encrypted store keyed by the
 * device id, and the Room bookmark database with its migration chain.
 */
package com.raltalor.purple.android

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.ConnectivityManager
import androidx.room.Room
import lifecycle.AppLifecycleService
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.actionurls.ActionUrlMapper
import com.raltalor.purple.android.actionurls.PurpleActionUrlManager
import com.raltalor.purple.android.bookmarks.BookmarkDatabase
import com.raltalor.purple.android.bookmarks.BookmarkRepository
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager
import com.raltalor.purple.android.bookmarks.PurpleSoftBookmarkManager
import com.raltalor.purple.android.bookmarks.SoftBookmarkStore
import com.raltalor.purple.android.bookmarks.migrations.Migration_21_ByteState
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.config.PurpleDynamicConfigManager
import com.raltalor.purple.android.config.ReleaseMode
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.config.StringLookup
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.content.manager.AndroidContentManager
import com.raltalor.purple.android.core.PurpleDeviceIdManager
import com.raltalor.purple.android.core.startup.AppInitializationManager
import com.raltalor.purple.android.entitlement.UserManager as EntitlementManager2
import com.raltalor.purple.android.entitlement.PurpleUserManager
import com.raltalor.purple.android.entitlement.TokenService
import com.raltalor.purple.android.feedback.FeedbackEmailHelper
import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerService
import com.raltalor.purple.android.installreferrer.InstallReferrerService
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.PurpleKioskContext
import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService
import com.raltalor.purple.android.menu.AppMenuSource
import com.raltalor.purple.android.menu.PurpleAppMenuManager
import com.raltalor.purple.android.plugin.PurplePluginManager
import com.raltalor.purple.android.plugin.PluginManager
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager
import com.raltalor.purple.android.push.PurplePushListener
import com.raltalor.purple.android.push.PurplePushManager
import com.raltalor.purple.android.push.PushManager
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.resources.ResourceStore
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.tracking.PurpleTrackingManager
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.tracking.TrackingNotifierImpl
import com.raltalor.purple.android.tracking.UserInteractionListener
import com.raltalor.purple.android.ui.content.PurplePresenterManager
import com.raltalor.purple.android.ui.errors.PreviewAppErrorReporter
import retrofit2.converter.gson.GsonConverterFactory
import dagger.Module
import dagger.Provides
import device.DataSource
import device.DeviceIdManager
import device.LocaleProvider
import util.DispatcherProvider
import app.fileerror.NoOpErrorHandler
import errors.ErrorReporter
import firebase.FirebaseService
import javax.inject.Provider
import metadata.MetadataManager
import metadata.PurpleMetadataManager
import database.migrations.AddCreatedAndLegacyColumns
import database.migrations.AddCustomDataColumn
import database.migrations.AddIssueTypeColumn
import database.migrations.AddPageLabelMigration
import database.migrations.AddSharingColumns
import database.migrations.EnsureBookmarkIdColumn
import database.migrations.RebuildBookmarksAndStates
import database.migrations.RecreateBookmarksTable
import database.migrations.RecreateBookmarksWithChecks
import database.migrations.RecreateBookmarksWithIssueId
import database.migrations.RenamePresenters
import database.migrations.UpdateContentIds
import okhttp3.ConnectionPool
import network.UserAgentInterceptor
import permissions.PermissionManager
import permissions.PurplePermissionManager
import app.preferences.EncryptedPreferenceStore
import app.preferences.InitializablePreferenceStore
import app.preferences.PreferenceStore
import app.preferences.SharedPreferenceStore
import presenters.PresenterManager as MailClient
import settings.PurpleSettingsManager
import content.storage.ContentManager
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.LoggingEventListener
import kotlinx.coroutines.CoroutineScope
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher
import retrofit2.Retrofit

@Module
class AppServiceModule {

    /**
     * The manager receives the Application, the mapper built by provideActionUrlMapper and a
     * CoroutineScope bound elsewhere in the graph.
     */
    @Provides
    @Singleton
    fun provideActionUrlManager(
        context: Application,
        actionUrlMapper: ActionUrlMapper,
        coroutineScope: CoroutineScope
    ): ActionUrlManager = PurpleActionUrlManager(context, actionUrlMapper, coroutineScope)

    /**
     * The mapper reads through ResourceStore, which is the PurpleAppResourcesManager bound below,
     * and reports failures to whichever ErrorReporter provideErrorReporter chose.
     */
    @Provides
    @Singleton
    fun provideActionUrlMapper(resourceStore: ResourceStore, errorReporter: ErrorReporter, dispatcherProvider: DispatcherProvider): ActionUrlMapper {
        return ActionUrlMapper(resourceStore, errorReporter, dispatcherProvider)
    }

    /**
     * Exposes the asset reader as AndroidResources, so consumers depend only on the interface.
     */
    @Provides
    @Singleton
    fun provideAssetReader(application: Application): AndroidResources =
        AndroidAssetReader(application)

    /**
     * Binding method: DefaultAppLifecycleService is built by Dagger itself and the same singleton
     * is handed out as AppLifecycleService.
     */
    @Provides
    @Singleton
    fun bindAppLifecycleService(defaultAppLifecycleService: DefaultAppLifecycleService): AppLifecycleService =
        defaultAppLifecycleService

    @Provides
    @Singleton
    fun bindAppMenuManager(purpleAppMenuManager: PurpleAppMenuManager): AppMenuSource =
        purpleAppMenuManager


    @Provides
    @Singleton
    fun bindAppResourcesManager(purpleAppResourcesManager: PurpleAppResourcesManager): ResourceStore =
        purpleAppResourcesManager

    /**
     * AppStatusManager receives the same PreferenceStore singleton as every other PreferenceStore
     * consumer, and the same AppConfigManager.
     */
    @Provides
    @Singleton
    fun provideAppStatusManager(
        application: Application,
        appConfigurationManager: AppConfigManager,
        connectivityService: ConnectivityService,
        persistentDataService: PreferenceStore,
        catalogRepository: GraphQLCatalogRepository,
        localeProvider: LocaleProvider
    ): AppStatusManager =
        AppStatusManager(
            application,
            appConfigurationManager,
            connectivityService,
            persistentDataService,
            catalogRepository,
            localeProvider
        )

    @Provides
    @Singleton
    fun provideBaseUrl(appConfigurationManager: AppConfigManager): HttpUrl =
        appConfigurationManager.managerBaseUrl.toHttpUrl().newBuilder().addEncodedPathSegments("").build()

    /**
     * PurpleBookmarkManager comes from provideBookmarkManager below, so BookmarkRepository and
     * PurpleBookmarkManager resolve to one instance.
     */
    @Provides
    @Singleton
    fun bindBookmarkManager(purpleBookmarkManager: PurpleBookmarkManager): BookmarkRepository =
        purpleBookmarkManager

    @Provides
    @Singleton
    fun bindConfigurationManager(appConfigurationManager: AppConfigManager): AppConfigProvider =
        appConfigurationManager


    /**
     * The parameters arrive in one order and are passed to ConnectivityServiceImpl in the reverse
     * order, Application first.
     */
    @Provides
    @Singleton
    fun provideConnectivityService(
        connectivityManager: ConnectivityManager,
        application: Application
    ): ConnectivityService =
        ConnectivityServiceImpl(application, connectivityManager)

    /**
     * Because the binding is a singleton, the factory is asked for a platform only once.
     */
    @Provides
    @Singleton
    fun provideConsentManagementPlatform(factory: ConsentManagementPlatformFactory): ConsentManagementPlatform =
        factory.createConsentManagementPlatform()

    /**
     * The instance comes from AndroidContentManager's own getInstance accessor rather than from a
     * constructor.
     */
    @Provides
    @Singleton
    fun provideContentManager(application: Application): ContentManager =
        AndroidContentManager.getInstance(application)

    @Singleton
    @Provides
    fun bindDeviceIdManager(purpleDeviceIdManager: PurpleDeviceIdManager): DeviceIdManager =
        purpleDeviceIdManager

    @Singleton
    @Provides
    fun bindDynamicConfigManager(purpleDynamicConfigManager: PurpleDynamicConfigManager): StringLookup =
        purpleDynamicConfigManager

    /**
     * Retrofit builds a proxy implementation of TokenService that uses the base URL, client and
     * Gson converter of the shared Retrofit instance.
     */
    @Singleton
    @Provides
    fun provideEntitlementService(restAdapter: Retrofit): TokenService =
        restAdapter.create(TokenService::class.java)

    /**
     * Only ReleaseMode.TEST gets the preview reporter; every other mode gets the NoOpErrorHandler
     * object.
     */
    @Provides
    @Singleton
    fun provideErrorReporter(appConfigurationManager: AppConfigManager): ErrorReporter =
        if (appConfigurationManager.releaseMode == ReleaseMode.TEST) {
            PreviewAppErrorReporter()
        } else {
            NoOpErrorHandler
        }

    /**
     * FeedbackEmailHelper is built from singletons bound elsewhere in this module: resources,
     * device id, kiosk context, presenter manager, tracking and error reporting.
     */
    @Provides
    @Singleton
    fun provideFeedbackEmailHelper(
        application: Application,
        appResourcesManager: ResourceStore,
        deviceIdManager: DeviceIdManager,
        kioskContext: KioskContext,
        presenterManager: MailClient,
        trackingManager: TrackingManager,
        errorReporter: ErrorReporter
    ): FeedbackEmailHelper =
        FeedbackEmailHelper(
            application,
            appResourcesManager,
            deviceIdManager,
            kioskContext,
            presenterManager,
            trackingManager,
            errorReporter
        )

    /**
     * The set contains every Interceptor contributed to a multibound set elsewhere.
     * JvmSuppressWildcards keeps the Kotlin Set type matching the Java Set<Interceptor> that
     * Dagger binds.
     */
    @Provides
    @Singleton
    fun provideHttpClient(
        appConfigurationManager: AppConfigManager,
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        val okBuilder = OkHttpClient.Builder()

        // Per-call event logging is added only in TEST mode, whereas header logging below is
        // enabled for every mode except RELEASE.
        if (appConfigurationManager.releaseMode == ReleaseMode.TEST) {
            okBuilder.eventListenerFactory(LoggingEventListener.Factory())
        }

        // Application interceptors run in the order they are added, so each contributed
        // interceptor sees the request before the logging interceptor does.
        for (interceptor in interceptors) {
            okBuilder.addInterceptor(interceptor)
        }

        // Because the logging interceptor is added last, it logs the request after all other
        // interceptors have changed it. Only the read timeout is overridden to 30 seconds; connect
        // and write timeouts keep OkHttp's defaults.
        okBuilder
            .connectionPool(ConnectionPool())
            .addInterceptor(httpLoggingInterceptor)
            .readTimeout(30, TimeUnit.SECONDS)

        return okBuilder.build()
    }

    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(appConfigurationManager: AppConfigManager): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // RELEASE disables logging; TEST and any other mode log request and response headers, but
        // not bodies.
        httpLoggingInterceptor.level =
            if (appConfigurationManager.releaseMode == ReleaseMode.RELEASE) {
                HttpLoggingInterceptor.Level.NONE
            } else {
                HttpLoggingInterceptor.Level.HEADERS
            }

        return httpLoggingInterceptor
    }

    @Provides
    @Singleton
    fun bindInstallReferrerService(service: AndroidInstallReferrerService): InstallReferrerService =
        service


    @Singleton
    @Provides
    fun bindKioskContext(purpleKioskContext: PurpleKioskContext): KioskContext = purpleKioskContext

    /**
     * DataSource is the implementation behind LocaleProvider, which AppStatusManager and
     * PurplePluginManager consume.
     */
    @Singleton
    @Provides
    fun bindLocaleProvider(purpleLocaleProvider: DataSource): LocaleProvider = purpleLocaleProvider

    @Provides
    @Singleton
    fun bindMetadataManager(purpleMetadataManager: PurpleMetadataManager): MetadataManager =
        purpleMetadataManager

    @Provides
    @Singleton
    fun provideUserManager(purpleUserManager: PurpleUserManager): EntitlementManager2 =
        purpleUserManager

    /**
     * Returns the encrypted store only after it is initialized, so consumers never receive an
     * uninitialized InitializablePreferenceStore.
     */
    @Provides
    @Singleton
    fun provideContentStorage(
        context: Application,
        persistentDataService: PreferenceStore,
        deviceIdManager: DeviceIdManager
    ): InitializablePreferenceStore {
        // The encrypted store is built on the application context and wraps the shared
        // PreferenceStore from providePersistentDataService.
        val encryptedPreferenceStore = EncryptedPreferenceStore(context.applicationContext, persistentDataService)
        // The device id is read here, so DeviceIdManager must be resolvable before this store is
        // created.
        encryptedPreferenceStore.initialize(deviceIdManager.getDeviceId())
        return encryptedPreferenceStore
    }

    @Provides
    @Singleton
    fun provideAppInitializationManager(
        dispatcherProvider: DispatcherProvider
    ): AppInitializationManager {
        return AppInitializationManager(dispatcherProvider)
    }

    /**
     * Except for the Application, every dependency is passed as a Provider, so it is resolved only
     * when PurplePluginManager calls get(), not when the plugin manager is built. For these
     * singleton bindings, each get() returns the same instance.
     */
    @Provides
    @Singleton
    fun providePluginManager(
        application: Application,
        consentManagementPlatformProvider: Provider<ConsentManagementPlatform>,
        deviceIdManagerProvider: Provider<DeviceIdManager>,
        configurationManagerProvider: Provider<AppConfigProvider>,
        appLifecycleServiceProvider: Provider<AppLifecycleService>,
        dispatcherProviderProvider: Provider<DispatcherProvider>,
        coroutineScopeProvider: Provider<CoroutineScope>,
        localeProviderProvider: Provider<LocaleProvider>,
    ): PluginManager {
        return PurplePluginManager(
            application,
            consentManagementPlatformProvider,
            deviceIdManagerProvider,
            configurationManagerProvider,
            appLifecycleServiceProvider,
            dispatcherProviderProvider,
            coroutineScopeProvider,
            localeProviderProvider,
        )
    }

    @Singleton
    @Provides
    fun providePermissionManager(application: Application): PermissionManager =
        PurplePermissionManager(application)

    /**
     * The same PurplePresenterManager singleton serves as the MailClient that FeedbackEmailHelper
     * receives.
     */
    @Provides
    @Singleton
    fun providePresenterManager(
        application: Application,
        appConfigurationManager: AppConfigManager
    ): MailClient =
        PurplePresenterManager(application, appConfigurationManager)

    /**
     * Without an explicit return type, the binding is the concrete PurplePushListener type.
     */
    @Provides
    @Singleton
    fun providePushListener(application: Application) =
        PurplePushListener(application)

    /**
     * This concrete instance is also what bindPushManager exposes as PushManager, which is the
     * form the tracking manager consumes.
     */
    @Provides
    @Singleton
    fun providePurplePushManager(
        firebaseService: FirebaseService,
        appConfigurationManager: AppConfigManager,
        persistentDataService: PreferenceStore,
        metadataManager: MetadataManager,
        permissionManager: PermissionManager,
        dispatcherProvider: DispatcherProvider
    ): PurplePushManager =
        PurplePushManager(
            firebaseService,
            appConfigurationManager,
            persistentDataService,
            metadataManager,
            permissionManager,
            dispatcherProvider
        )

    /**
     * The settings manager uses its own "app_settings" preferences file instead of the injected
     * SharedPreferences, so its values are kept apart from the PreferenceStore bound in
     * providePersistentDataService.
     */
    @Singleton
    @Provides
    fun provideSettingsManager(application: Application): PurpleSettingsManager {
        return PurpleSettingsManager(
            application,
            SharedPreferenceStore(
                application.resources,
                application.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            )
        )
    }

    /**
     * The tracking manager ties together action URLs, push, consent and user interaction. Because
     * PurpleBookmarkManager takes TrackingManager, this graph must be buildable before bookmarks
     * are.
     */
    @Provides
    @Singleton
    fun provideTrackingManager(
        application: Application,
        appResourcesManager: ResourceStore,
        appConfigurationManager: AppConfigManager,
        actionUrlManager: ActionUrlManager,
        deviceIdManager: DeviceIdManager,
        pushManager: PushManager,
        errorReporter: ErrorReporter,
        consentManagementPlatform: ConsentManagementPlatform,
        userInteractionManager: UserInteractionListener,
        dispatcherProvider: DispatcherProvider,
        coroutineScope: CoroutineScope,
        persistentDataService: PreferenceStore

    ): TrackingManager = PurpleTrackingManager(
        application,
        appResourcesManager,
        appConfigurationManager,
        actionUrlManager,
        deviceIdManager,
        pushManager,
        errorReporter,
        consentManagementPlatform,
        userInteractionManager,
        dispatcherProvider,
        coroutineScope,
        persistentDataService
    )

    /**
     * Builds a plain Interceptor binding from the fixed "PKAndroid" prefix and the url_user_agent
     * string resource.
     */
    @Provides
    @Singleton
    fun provideUserAgentInterceptor(application: Application): Interceptor {
        return UserAgentInterceptor.forApplication(
            "PKAndroid",
            application.getString(R.string.url_user_agent)
        )
    }

    /**
     * TrackingNotifierImpl is exposed as UserInteractionListener; the tracking manager receives
     * this same instance.
     */
    @Provides
    @Singleton
    fun bindUserInteractionManager(purpleUserInteractionManager: TrackingNotifierImpl): UserInteractionListener {
        return purpleUserInteractionManager
    }

    @Provides
    @Singleton
    fun bindPushManager(purplePushManager: PurplePushManager): PushManager = purplePushManager

    /**
     * Retrofit requires a base URL whose path ends in "/", which provideBaseUrl guarantees. Gson
     * handles request and response bodies, and the shared OkHttpClient supplies the interceptors
     * and timeouts.
     */
    @Provides
    @Singleton
    fun provideRestAdapter(okHttpClient: OkHttpClient, baseUrl: HttpUrl): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .build()

    /**
     * SettingsStore and PurpleSettingsManager resolve to the same instance created in
     * provideSettingsManager.
     */
    @Provides
    @Singleton
    fun provideAppSettings(purpleSettingsManager: PurpleSettingsManager): SettingsStore {
        return purpleSettingsManager
    }

    /**
     * SharingManager reads configuration through the AppConfigProvider and StringLookup
     * interfaces, backed by AppConfigManager and PurpleDynamicConfigManager.
     */
    @Provides
    @Singleton
    fun provideSharingManager(
        configurationManager: AppConfigProvider,
        dynamicConfigManager: StringLookup
    ): SharingManager {
        return SharingManager(configurationManager, dynamicConfigManager)
    }

    /**
     * The SharedPreferences injected here is the only unqualified one this module provides, the
     * "softbookmarks" file, so this PreferenceStore shares that file with the soft bookmark store.
     */
    @Provides
    @Singleton
    fun providePersistentDataService(
        resources: Resources,
        sharedPreferences: SharedPreferences
    ): PreferenceStore {
        return SharedPreferenceStore(resources, sharedPreferences)
    }

    /**
     * Soft bookmarks live in SharedPreferences, not in the Room bookmark database.
     */
    @Provides
    @Singleton
    fun provideSoftBookmarkManager(sharedPreferences: SharedPreferences): SoftBookmarkStore {
        return PurpleSoftBookmarkManager(sharedPreferences)
    }

    /**
     * Opens the app-private "softbookmarks" file; every unqualified SharedPreferences dependency
     * in the graph receives this instance.
     */
    @Provides
    @Singleton
    fun provideSoftBookmarksPreferences(application: Application): SharedPreferences {
        return application.getSharedPreferences("softbookmarks", Context.MODE_PRIVATE)
    }

    /**
     * AnnotationStrategy makes Simple XML honour converter annotations on model classes; the
     * RegistryMatcher starts empty, so it adds no custom type transforms.
     */
    @Provides
    @Singleton
    fun provideSerializer(): Serializer {
        return Persister(AnnotationStrategy(), RegistryMatcher())
    }

    @Provides
    @Singleton
    fun provideBookmarkDatabase(
        application: Application
    ): BookmarkDatabase {
        // Room chooses migrations by their start and end versions, not by their order in this
        // list. If no path connects the stored version to the current one, opening the database
        // throws, because no destructive fallback is configured.
        return Room.databaseBuilder(application, BookmarkDatabase::class.java, "bookmarks.db")
            .addMigrations(
                AddPageLabelMigration,
                RebuildBookmarksAndStates,
                Migration_21_ByteState,
                RenamePresenters,
                RecreateBookmarksTable,
                AddCreatedAndLegacyColumns,
                AddSharingColumns,
                EnsureBookmarkIdColumn,
                AddCustomDataColumn,
                UpdateContentIds,
                RecreateBookmarksWithChecks,
                AddIssueTypeColumn,
                RecreateBookmarksWithIssueId
            ).build()
    }

    /**
     * Arguments are passed by name to match PurpleBookmarkManager's constructor parameters. The
     * result is also exposed as BookmarkRepository through bindBookmarkManager.
     */
    @Provides
    @Singleton
    fun provideBookmarkManager(
        application: Application,
        bookmarkDatabase: BookmarkDatabase,
        trackingManager: TrackingManager,
        dispatcherProvider: DispatcherProvider
    ): PurpleBookmarkManager {
        return PurpleBookmarkManager(
            context = application,
            bookmarkDatabase = bookmarkDatabase,
            trackingManager = trackingManager,
            dispatcherProvider = dispatcherProvider
        )
    }

    companion object
}
