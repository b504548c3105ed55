/*
 * Application entry point that builds the dependency-injection component, injects its own fields
 * and runs startup work as three named initialization phases through AppInitializationManager. The
 * component is created lazily on first access and gets the lazily created Firebase service, which
 * the Firebase startup task also uses, so both share one instance. onCreate must inject before
 * building the phases, because setupTasks reads injected fields and providers. It also supplies
 * WorkManager with a configuration built on one delegating worker factory, and logs
 * memory-pressure callbacks.
 */
package com.raltalor.purple.android

import android.app.Application
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.config.PurpleDynamicConfigManager
import com.raltalor.purple.android.core.startup.AppInitializationManager
import com.raltalor.purple.android.core.startup.InitializationPhase
import com.raltalor.purple.android.core.startup.tasks.DownloadAppResources
import com.raltalor.purple.android.core.startup.tasks.InitializeAppStatus
import com.raltalor.purple.android.core.startup.tasks.InitializeDynamicConfigManager
import com.raltalor.purple.android.core.startup.tasks.InitializeTrackingManager
import com.raltalor.purple.android.core.startup.tasks.InitializeWebViewRemoteDebugging
import com.raltalor.purple.android.installreferrer.InstallReferrerService
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler
import com.raltalor.purple.android.plugin.PluginManager
import com.raltalor.purple.android.push.DefaultFirebaseService
import com.raltalor.purple.android.push.PurplePushListener
import com.raltalor.purple.android.push.PushManager
import com.raltalor.purple.android.rating.RatingManager
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.tracking.TrackingManager
import device.DeviceIdManager
import firebase.FirebaseService
import javax.inject.Inject
import lifecycle.AppLifecycleService
import metadata.MetadataManager
import presenters.PresenterManager
import app.navigation.DialogStrings
import startup.initializationPhase
import tasks.EnableStrictMode
import tasks.EnableVmStrictMode
import app.startup.initializers.AndroidThreeTenInitializer
import app.startup.initializers.ContentManagerInitializer
import app.startup.initializers.InstallReferrerInitializer as FetchInstallReferrer
import app.startup.initializers.PurplePushListenerInitializer as InitializeAdditionalPush
import app.startup.initializers.FirebaseMetadataInitializer as InitializeFirebase
import app.startup.initializers.KioskModuleInitializer as InitializeKioskActionUrlHandler
import app.startup.initializers.DeviceIdInitializer as InitializeLogger
import app.startup.initializers.PresenterModulesInitializer as InitializePresenterManager
import app.startup.initializers.PushManagerInitializer as InitializePushManager
import app.startup.initializers.CalligraphyInitializer as InitializeUtilities
import utils.ByteFormatter
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import javax.inject.Provider
import mu.KLogging

open class PurpleApplication :
    Application(),
    HasPurpleApplicationComponent,
    ScopeProvider,
    Configuration.Provider {

    @Inject
    lateinit var ratingManager: RatingManager

    @Inject
    lateinit var purplePushListener: PurplePushListener

    @Inject
    lateinit var kioskActionUrlHandler: PurpleKioskActionUrlHandler

    @Inject
    lateinit var dynamicConfigManager: PurpleDynamicConfigManager

    @Inject
    lateinit var pluginManager: PluginManager

    @Inject
    lateinit var installReferrerService: InstallReferrerService

    /**
     * The annotation sits on the setter rather than the field, but it is still set by the same
     * inject call.
     */
    lateinit var appInitializationManager: AppInitializationManager
        @Inject set

    /**
     * Provider fields hand tasks a javax.inject Provider, so an instance is obtained only when
     * get() is called, not at injection time.
     */
    @Inject
    lateinit var configProvider: Provider<AppConfigManager>

    @Inject
    lateinit var httpClientProvider: Provider<AppLifecycleService>

    @Inject
    lateinit var appResourcesManagerProvider: Provider<PurpleAppResourcesManager>

    @Inject
    lateinit var appStatusManagerProvider: Provider<AppStatusManager>

    @Inject
    lateinit var deviceIdManagerProvider: Provider<DeviceIdManager>

    @Inject
    lateinit var kioskContextProvider: Provider<KioskContext>

    @Inject
    lateinit var metadataManagerProvider: Provider<MetadataManager>

    @Inject
    lateinit var presenterManagerProvider: Provider<PresenterManager>

    @Inject
    lateinit var pushManagerProvider: Provider<PushManager>

    @Inject
    lateinit var trackingManagerProvider: Provider<TrackingManager>

    /**
     * Created once, on first read of firebaseService, with this Application as its argument.
     */
    private val firebaseServiceLazy: Lazy<FirebaseService> =
        lazy { DefaultFirebaseService(this) }

    private val firebaseService: FirebaseService get() = firebaseServiceLazy.value

    /**
     * Built on first access, whether through purpleApplicationComponent or scope; the builder
     * receives this app and the shared Firebase service.
     */
    private val componentLazy: Lazy<PurpleApplicationComponent> = lazy {
        DaggerAppComponent.builder()
            .application(this)
            .firebaseService(firebaseService)
            .build()
    }

    override val purpleApplicationComponent: PurpleApplicationComponent
        get() = componentLazy.value

    /**
     * Returns the same lazily built component as purpleApplicationComponent.
     */
    override val scope: PurpleApplicationComponent
        get() = purpleApplicationComponent

    /**
     * One factory instance, so anything added to it applies to every Configuration built below.
     */
    val workExecutor = DelegatingWorkerFactory()

    /**
     * A new Configuration is built on each read, and every one points at the same workExecutor.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workExecutor).build()

    /**
     * Runs in the constructor, so CrashReportManager is given the application before onCreate
     * begins.
     */
    init {
        CrashReportManager.setApplication(this)
    }

    override fun onCreate() {
        super.onCreate()
        ByteFormatter.initialize(this)
        logger.debug {
            "Creating purple app with version: ${getString(DialogStrings.versionName)} (${getString(
                DialogStrings.versionCode
            )})"
        }

        // Must come before setupTasks and addPhases, since both use injected members, including
        // appInitializationManager itself.
        purpleApplicationComponent.inject(this)

        // Phases are added in list order (local, remote, modules) and only then started.
        appInitializationManager.addPhases(setupTasks())
        appInitializationManager.start()
    }

    /**
     * Each initializationPhase block adds its tasks in the order written. Many tasks receive
     * Providers instead of built managers.
     */
    private fun setupTasks(): List<InitializationPhase> {
        return listOf(
            initializationPhase("local") {
                // FetchInstallReferrer and the Initialize* names used here are import aliases:
                // InitializeLogger is DeviceIdInitializer and InitializeUtilities is
                // CalligraphyInitializer, for example.
                addTask(FetchInstallReferrer(installReferrerService))
                addTask(InitializeFirebase(firebaseService, metadataManagerProvider))
                addTask(EnableVmStrictMode(this@PurpleApplication))
                addTask(EnableStrictMode(this@PurpleApplication))
                // Passed as an object reference with no constructor call, unlike the other tasks.
                addTask(InitializeUtilities)
                addTask(InitializeWebViewRemoteDebugging(this@PurpleApplication))
                addTask(InitializeLogger(deviceIdManagerProvider))
                addTask(AndroidThreeTenInitializer(this@PurpleApplication))
                addTask(ContentManagerInitializer(this@PurpleApplication))
            },
            initializationPhase("remote") {
                // Remote phase tasks mostly take Providers; InitializeDynamicConfigManager instead
                // gets the already injected instance.
                addTask(InitializeAppStatus(appStatusManagerProvider))
                addTask(InitializePushManager(pushManagerProvider))
                addTask(DownloadAppResources(appResourcesManagerProvider))
                addTask(InitializeDynamicConfigManager(dynamicConfigManager))
                addTask(InitializeKioskActionUrlHandler(kioskContextProvider))
                addTask(
                    InitializePresenterManager(
                        this@PurpleApplication,
                        presenterManagerProvider
                    )
                )
                addTask(InitializeTrackingManager(trackingManagerProvider))
            },
            initializationPhase("modules") {
                // The modules phase has a single task, PurplePushListenerInitializer under its
                // alias, pairing the push manager provider with the injected listener.
                addTask(
                    InitializeAdditionalPush(
                        pushManagerProvider,
                        purplePushListener
                    )
                )
            }
        )
    }

    /**
     * Only logs, then defers to the platform implementation.
     */
    override fun onLowMemory() {
        logger.info("onLowMemory")
        super.onLowMemory()
    }

    /**
     * The level is the standard ComponentCallbacks2 trim level, logged before the platform handles
     * it.
     */
    override fun onTrimMemory(level: Int) {
        logger.info("onTrimMemory[level={}]", level)
        super.onTrimMemory(level)
    }

    /**
     * The companion provides the logger used in onCreate and the memory callbacks.
     */
    companion object : KLogging()
}
