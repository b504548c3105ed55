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
import presenter.MailClient
import app.navigation.DialogStrings
import startup.addTask
import startup.initializationPhase
import tasks.EnableStrictMode
import tasks.EnableVmStrictMode
import tasks.FetchInstallReferrer
import tasks.InitializeAdditionalPush
import tasks.InitializeFirebase
import tasks.InitializeKioskActionUrlHandler
import tasks.InitializeLogger
import tasks.InitializePresenterManager
import tasks.InitializePushManager
import tasks.InitializeUtilities
import utils.ByteFormatter

open class PurpleApplication :
    Application(),
    HasPurpleApplicationComponent,
    androidx.work.b_2.c_2 {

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

    lateinit var appInitializationManager: AppInitializationManager
        @Inject set

    @Inject
    lateinit var configProvider: I5.a_2<AppConfigManager>

    @Inject
    lateinit var httpClientProvider: I5.a_2<AppLifecycleService>

    @Inject
    lateinit var appResourcesManagerProvider: I5.a_2<PurpleAppResourcesManager>

    @Inject
    lateinit var appStatusManagerProvider: I5.a_2<AppStatusManager>

    @Inject
    lateinit var deviceIdManagerProvider: I5.a_2<DeviceIdManager>

    @Inject
    lateinit var kioskContextProvider: I5.a_2<KioskContext>

    @Inject
    lateinit var metadataManagerProvider: I5.a_2<MetadataManager>

    @Inject
    lateinit var presenterManagerProvider: I5.a_2<MailClient>

    @Inject
    lateinit var pushManagerProvider: I5.a_2<PushManager>

    @Inject
    lateinit var trackingManagerProvider: I5.a_2<TrackingManager>

    private val firebaseServiceLazy: Lazy<FirebaseService> =
        lazy { DefaultFirebaseService(this) }

    private val firebaseService: FirebaseService get() = firebaseServiceLazy.value

    private val componentLazy: Lazy<PurpleApplicationComponent> = lazy {
        DaggerAppComponent.builder()
            .application(this)
            .firebaseService(firebaseService)
            .build()
    }

    override val purpleApplicationComponent: PurpleApplicationComponent
        get() = componentLazy.value

    val workExecutor = androidx.work.g_2()

    override fun b(): androidx.work.b_2 {
        return androidx.work.b_2.a_2().p(workExecutor).a()
    }

    init {
        CrashReportManager.setApplication(this)
    }

    override fun onCreate() {
        super.onCreate()
        ByteFormatter.initialize(this)
        a().c {
            "Creating purple app with version: ${getString(DialogStrings.versionName)} (${getString(
                DialogStrings.versionCode
            )})"
        }

        purpleApplicationComponent.inject(this)

        appInitializationManager.addPhases(setupTasks())
        appInitializationManager.start()
    }

    private fun setupTasks(): List<InitializationPhase> {
        return listOf(
            initializationPhase("local") {
                addTask(FetchInstallReferrer(installReferrerService))
                addTask(InitializeFirebase(firebaseService, metadataManagerProvider))
                addTask(EnableVmStrictMode(this@PurpleApplication))
                addTask(EnableStrictMode(this@PurpleApplication))
                addTask(InitializeUtilities)
                addTask(InitializeWebViewRemoteDebugging(this@PurpleApplication))
                addTask(InitializeLogger(deviceIdManagerProvider))
            },
            initializationPhase("remote") {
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
                addTask(
                    InitializeAdditionalPush(
                        pushManagerProvider,
                        purplePushListener
                    )
                )
            }
        )
    }

    override fun onLowMemory() {
        a().info("onLowMemory")
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        a().info("onTrimMemory[level={}]", level)
        super.onTrimMemory(level)
    }

    companion object : H6.c_2()
}
