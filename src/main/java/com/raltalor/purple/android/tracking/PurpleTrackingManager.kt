package com.raltalor.purple.android.tracking

import app.analytics.events.AppTrackingEvent
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.push.PushManager
import com.raltalor.purple.android.resources.ResourceStore
import device.DeviceIdManager
import util.DispatcherProvider
import errors.ErrorReporter
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Deque
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import mu.KLogging
import app.preferences.PreferenceStore
import purchases.PurchaseEvent
import app.navigation.MenuResources
import views.ViewEvent

/**
 * Implementation of [TrackingManager].
 */
class PurpleTrackingManager(
        private val application: Application,
        private val appResourcesManager: ResourceStore,
        private val appConfigurationManager: AppConfigManager,
        private val actionUrlManager: ActionUrlManager,
        private val deviceIdManager: DeviceIdManager,
        private val pushManager: PushManager,
        private val errorReporter: ErrorReporter,
        private val consentManagementPlatform: ConsentManagementPlatform,
        private val userInteractionManager: UserInteractionListener,
        private val dispatcherProvider: DispatcherProvider,
        private val appCoroutineScope: CoroutineScope,
        private val persistentDataService: PreferenceStore
    ) : TrackingManager, ResourceStore.Listener, ApplicationLifeCycleHelper.ApplicationLifeCycleListener {
        companion object : KLogging()

        /**
         * Gson instance with lazy initialization.
         */
        private val gson: Gson by lazy {
            Gson()
        }

        /**
         * A [TrackingController] instance as context for TrackingServices
         */
        private val trackingServiceContext: TrackingController by lazy {
            // Lazy because it receives this manager, which is still being constructed at this
            // point.
            TrackingController(
                application,
                this,
                deviceIdManager,
                appConfigurationManager,
                actionUrlManager,
                pushManager,
                consentManagementPlatform,
                userInteractionManager
            )
        }

        /**
         * Currently active tracking services.
         */
        private val trackingServices = mutableListOf<TrackingService>()

        /**
         * Currently active tracking configuration.
         */
        private var trackingConfig: TrackingConfig = TrackingConfig()

        /**
         * Debug logging for tracking calls
         */
        private var debugLogging: Boolean =
            persistentDataService.getBoolean(
                "tracking.debug.logging",
                false
            )

        /**
         * Life cycle helper for use with activities.
         */
        private val lifeCycleHelper = ApplicationLifeCycleHelper(application)

        /**
         * A predefined restricted scope for all tracking related coroutines
         */
        private val trackingScope = SupervisorJob().scopeWithDispatcher(dispatcherProvider.io)

        /**
         * Used to sync access to [trackingConfig] properties
         */
        private val configMutex = Mutex()

        /**
         * All allowed services with potential configurations
         */
        override val trackers: List<TrackingService>
            get() = trackingServices

        override fun trackAction(actionEvent: AppTrackingEvent) {
            if (!trackingReady) {
                logger.debug(PurpleTrackingManagerTrackActionEventClosure(actionEvent))
                // Views and purchases share this queue with actions, so their relative order is
                // kept on replay.
                pendingActionEvents.add(actionEvent)
                return
            }
            logger.debug(PurpleTrackingManagerTrackActionEventClosure2(actionEvent))
            logEvent(PurpleTrackingManagerTrackActionEventClosure3(actionEvent))

            withEnabledTrackingServices { service ->
                try {
                    // Resolved on every call, so each event uses whichever config the latest
                    // reload assigned.
                    val serviceConfig = resolveConfig(service.configKey)
                    // A key missing from the merged config is never sent, even when
                    // eventsEnabledByDefault is true.
                    when (val actionConfig = serviceConfig.eventConfigs[actionEvent.eventKey]) {
                        null -> {
                            // don't send event for service, if an action has no config-section in tracking_config.json
                        }

                        else -> {
                            val autoTrackingDefault = serviceConfig.eventsEnabledByDefault
                            val autoTrackingEnabled = actionConfig.enabled
                            // send if enabled for this event or auto-tracking is enabled and not explicitly disabled
                            if (autoTrackingEnabled == true || (autoTrackingEnabled == null && autoTrackingDefault == true)) {
                                service.trackAction(actionEvent, actionConfig)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    logger.warn(e, PurpleTrackingManagerTrackActionEventClosure4x1(actionEvent, service, e))
                }
            }
        }

        override fun trackView(viewEvent: ViewEvent) {
            if (!trackingReady) {
                logger.debug(PurpleTrackingManagerTrackViewEventClosure(viewEvent))
                pendingActionEvents.add(viewEvent)
                return
            }
            logger.debug(PurpleTrackingManagerTrackViewEventClosure2(viewEvent))
            logEvent(PurpleTrackingManagerTrackViewEventClosure3(viewEvent))
            withEnabledTrackingServices { service ->
                try {
                    val serviceConfig = resolveConfig(service.configKey)
                    when (val viewConfig = serviceConfig.viewConfigs[viewEvent.eventKey]) {
                        null -> {
                            // don't send event for service, if a view has no config-section in tracking_config.json
                        }

                        else -> {
                            val autoTrackingDefault = serviceConfig.viewsEnabledByDefault
                            val autoTrackingEnabled = viewConfig.enabled
                            // send if enabled for this event or auto-tracking is enabled and not explicitly disabled
                            if (autoTrackingEnabled == true || (autoTrackingEnabled == null && autoTrackingDefault == true)) {
                                service.trackView(viewEvent, viewConfig)
                            }
                        }
                    }
                } catch (e: Exception) {
                    logger.warn(e, PurpleTrackingManagerTrackViewEventClosure4x1(viewEvent, service, e))
                }
            }
        }

        override fun trackPurchase(purchaseEvent: PurchaseEvent) {
            if (!trackingReady) {
                logger.debug(PurpleTrackingManagerTrackPurchaseEventClosure(purchaseEvent))
                pendingActionEvents.add(purchaseEvent)
                return
            }
            logger.debug(PurpleTrackingManagerTrackPurchaseEventClosure2(purchaseEvent))
            logEvent(PurpleTrackingManagerTrackPurchaseEventClosure3(purchaseEvent))
            withEnabledTrackingServices { service ->
                try {
                    val serviceConfig = resolveConfig(service.configKey)
                    when (val purchaseConfig = serviceConfig.purchaseConfigs[purchaseEvent.eventKey]) {
                        null -> {
                            // don't send event for service, if a purchase has no config-section in tracking_config.json
                        }

                        else -> {
                            val autoTrackingDefault = serviceConfig.purchasesEnabledByDefault
                            val autoTrackingEnabled = purchaseConfig.enabled
                            // send if enabled for this event or auto-tracking is enabled and not explicitly disabled
                            if (autoTrackingEnabled == true || (autoTrackingEnabled == null && autoTrackingDefault == true)) {
                                service.trackPurchase(purchaseEvent, purchaseConfig)
                            }
                        }
                    }
                } catch (e: Exception) {
                    logger.warn(e, PurpleTrackingManagerTrackPurchaseEventClosure4x1(purchaseEvent, service, e))
                }
            }
        }

        override fun setParameter(
            key: String,
            value: String
        ) {
            if (!trackingReady) {
                logger.debug(PurpleTrackingManagerSetUserAttributeClosure(key, value))
                // String, boolean and removal calls each have their own queue.
                pendingUserAttributes.add(key to value)
                return
            }
            logger.debug(PurpleTrackingManagerSetUserAttributeClosure2(key, value))
            logAttribute(PurpleTrackingManagerSetUserAttributeClosure3(key, value))
            withEnabledTrackingServices { service ->
                try {
                    val serviceConfig = resolveConfig(service.configKey)
                    when (val attributeConfig = serviceConfig.attributeConfigs[key]) {
                        null -> {
                            // don't send attribute for service, if it has no config-section in tracking_config.json
                        }

                        else -> {
                            val autoTrackingDefault = serviceConfig.attributesEnabledByDefault
                            val autoTrackingEnabled = attributeConfig.enabled
                            // send if enabled for this attribute set or auto-tracking is enabled and not explicitly disabled
                            if (autoTrackingEnabled == true || (autoTrackingEnabled == null && autoTrackingDefault == true)) {
                                service.setAttribute(key, attributeConfig, value)
                            }
                        }
                    }
                } catch (e: Exception) {
                    logger.warn(e, PurpleTrackingManagerSetUserAttributeClosure4x1(key, value, service, e))
                }
            }
        }

        override fun setBooleanParameter(
            key: String,
            value: Boolean
        ) {
            if (!trackingReady) {
                logger.debug(PurpleTrackingManagerSetUserAttributeClosure5(key, value))
                pendingBooleanAttributes.add(Pair(key, value))
                return
            }
            logger.debug(PurpleTrackingManagerSetUserAttributeClosure6(key, value))
            logAttribute(PurpleTrackingManagerSetUserAttributeClosure7(key, value))
            withEnabledTrackingServices { service ->
                try {
                    val serviceConfig = resolveConfig(service.configKey)
                    when (val attributeConfig = serviceConfig.attributeConfigs[key]) {
                        null -> {
                            // don't send attribute for service, if it has no config-section in tracking_config.json
                        }

                        else -> {
                            val autoTrackingDefault = serviceConfig.attributesEnabledByDefault
                            val autoTrackingEnabled = attributeConfig.enabled
                            // send if enabled for this attribute or auto-tracking is enabled and not explicitly disabled
                            if (autoTrackingEnabled == true || (autoTrackingEnabled == null && autoTrackingDefault == true)) {
                                service.setAttribute(key, attributeConfig, value)
                            }
                        }
                    }
                } catch (e: Exception) {
                    logger.warn(e, PurpleTrackingManagerSetUserAttributeClosure8x1(key, value, service, e))
                }
            }
        }

        override fun removeParameter(key: String) {
            if (!trackingReady) {
                logger.debug(PurpleTrackingManagerRemoveUserAttributeClosure(key))
                pendingAttributeRemovals.add(key)
                return
            }
            logger.debug(PurpleTrackingManagerRemoveUserAttributeClosure2(key))
            logAttribute(PurpleTrackingManagerRemoveUserAttributeClosure3(key))
            withEnabledTrackingServices { service ->
                try {
                    val serviceConfig = resolveConfig(service.configKey)
                    when (val attributeConfig = serviceConfig.attributeConfigs[key]) {
                        null -> {
                            // don't remove attribute for service, if it has no config-section in tracking_config.json
                        }

                        else -> {
                            val autoTrackingDefault = serviceConfig.attributesEnabledByDefault
                            val autoTrackingEnabled = attributeConfig.enabled
                            // send if enabled for this attribute or auto-tracking is enabled and not explicitly disabled
                            if (autoTrackingEnabled == true || (autoTrackingEnabled == null && autoTrackingDefault == true)) {
                                service.removeAttribute(key, attributeConfig)
                            }
                        }
                    }
                } catch (e: Exception) {
                    logger.warn(e, PurpleTrackingManagerRemoveUserAttributeClosure4x1(key, service, e))
                }
            }
        }

        override fun onChanged(changed: Boolean) {
            logger.debug { "App resources updated successfully; reloading configuration files..." }
            // Reload tracking configuration
            loadTrackingConfig()
        }

        /**
         * A failed resource update keeps the config that is already loaded.
         */
        override fun onError(exception: Exception) {
            // ignore
        }

        override fun applicationEnteredBackground() {
            withEnabledTrackingServices(PurpleTrackingManagerApplicationEnteredBackgroundClosure)
        }

        override fun applicationEnteredForeground() {
            withEnabledTrackingServices(PurpleTrackingManagerApplicationEnteredForegroundClosure)
        }

        override fun onActivityStarted(activity: Activity) {
            withEnabledTrackingServices(PurpleTrackingManagerOnActivityStartedClosure(activity))
        }

        override fun onActivityResumed(activity: Activity) {
            // Holds the most recently resumed activity.
            trackingServiceContext.currentActivity = activity
            withEnabledTrackingServices(PurpleTrackingManagerOnActivityResumedClosure(activity))
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
            withEnabledTrackingServices(PurpleTrackingManagerOnActivitySaveInstanceStateClosure(activity, outState))
        }

        override fun onActivityStopped(activity: Activity) {
            withEnabledTrackingServices(PurpleTrackingManagerOnActivityStoppedClosure(activity))
        }

        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {
            withEnabledTrackingServices(PurpleTrackingManagerOnActivityCreatedClosure(activity, savedInstanceState))
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Cleared only when the destroyed activity is the held one, so destroying some other
            // activity keeps it set while the held one is never left pointing at a destroyed
            // instance.
            if (trackingServiceContext.currentActivity === activity) {
                trackingServiceContext.currentActivity = null
            }
            withEnabledTrackingServices(PurpleTrackingManagerOnActivityDestroyedClosure(activity))
        }

        override fun onActivityPaused(activity: Activity) {
            withEnabledTrackingServices(PurpleTrackingManagerOnActivityPausedClosure(activity))
        }

        /**
         * True as soon as any service loaded, regardless of whether it is enabled or has consent.
         */
        override val isActive: Boolean get() = trackers.isNotEmpty()

        override fun setLoggingEnabled(logging: Boolean) {
            // debug logging can only be enabled if the app configuration allows it
            val debugOption = appConfigurationManager.isTestMode && logging
            persistentDataService.putBoolean("tracking.debug.logging", debugOption)
            debugLogging = debugOption
        }

        override suspend fun init() {
            // Services must be loaded before consent is applied and before the listener can
            // trigger a reload, since both iterate trackers. Calling init a second time adds every
            // service again.
            trackingServices.addAll(loadTrackingServices())
            appResourcesManager.addListener(this) // Setup listener for app resources updates
            // applyConsent sits in onEach, upstream of debounce, so it runs once for every emitted
            // consent change. The catch handles errors from the flow and from applyConsent.
            consentManagementPlatform.consentChanges().onEach { applyConsent() }.catch(PurpleTrackingManagerInitClosure3()).debounce(1000L).launchIn(
                appCoroutineScope + CoroutineName("TrackingConsentFlow")
            )
            // Applied directly once so that services get a consent status even before the flow
            // emits anything.
            applyConsent() // check for initial consent status once
            // Only launches the load, so init returns before trackingReady is set. Calls made
            // until then are queued.
            loadTrackingConfig()
        }

        /**
         * Applies consent status to all tracking services
         */
        private fun applyConsent() {
            for (service in trackers) {
                service.onConsentUpdated(consentManagementPlatform.getConsentStatus(service.vendorId))
            }
        }

        /**
         * Performs the specified [block] for each enabled tracker service.
         *
         * @param block the block to perform for each enabled tracker.
         */
        private fun withEnabledTrackingServices(block: (TrackingService) -> Unit) {
            for (service in trackers) {
                // Disabled services receive neither events nor lifecycle callbacks.
                if (service.isEnabled) {
                    block(service)
                }
            }
        }

        /**
         * Resolves the [TrackingServiceConfig] for a service by merging the default and the service specific config.
         *
         * @param configKey the tracking service key of which the config should be resolved.
         * @return the resolved [TrackingServiceConfig] for the given service.
         */
        private fun resolveConfig(configKey: String): TrackingServiceConfig {
            // Either entry may be absent; the service-specific part is merged over the "default"
            // one.
            val serviceConfig =
                TrackingServiceConfig.merge(
                    trackingConfig.trackingServiceConfigs["default"],
                    trackingConfig.trackingServiceConfigs[configKey]
                )
            return serviceConfig
        }

        /**
         * Loads all enabled [TrackingService]s.
         */
        private fun loadTrackingServices(): List<TrackingService> {
            val packageManager = application.packageManager
            val packageName = application.packageName
            val applicationInfo =
                packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                )

            val metaData = applicationInfo.metaData

            // If there are no service keys, quit!
            val serviceKeys =
                metaData.keySet().filter {
                    // Only meta-data entries whose value is the TrackingService class name are
                    // picked. The entry's key must be the fully qualified class name of the
                    // implementation.
                    metaData[it] == "com.raltalor.purple.android.tracking.TrackingService"
                }
            if (serviceKeys.isEmpty()) {
                return emptyList()
            }

            // Dynamically instantiate service classes
            val classLoader = application.classLoader
            val classes = mutableListOf<TrackingService>()
            for (key in serviceKeys) {
                try {
                    // A class that isn't a TrackingService, or has no public constructor taking
                    // TrackingController, throws here. That service is then skipped and the rest
                    // still load.
                    val clazz = classLoader.loadClass(key).asSubclass(TrackingService::class.java)
                    val ctor = clazz.getConstructor(TrackingController::class.java)
                    // This first access creates the lazy TrackingController, which receives this
                    // manager.
                    val trackingService = ctor.newInstance(this.trackingServiceContext)
                    logger.info(PurpleTrackingManagerLoadTrackingServicesClosure1x1x1(trackingService))
                    classes.add(trackingService)
                } catch (exception: Exception) {
                    CrashReportManager.logException(
                        "Could not create tracking service '$key': " + exception.message,
                        exception
                    )
                }
            }
            return classes
        }

        /**
         * Load the default tracking configuration.
         *
         * <p>The default tracking configuration is a JSON file that is bundled with the app.
         *
         * @return a [TrackingConfig] instance describing the default tracker configuration.
         */
        private suspend fun loadDefaultTrackingConfig(): TrackingConfig {
            return withContext(dispatcherProvider.io) {
                try {
                    application.resources.openRawResource(MenuResources.defaultTrackingConfig).use { inputStream ->
                        val serviceConfigs = InputStreamReader(inputStream, Charsets.UTF_8)
                        val serviceConfigsTypeToken = TrackingConfig.ServiceConfigsTypeToken().type
                        val serviceConfigsMap = gson.fromJson<MutableMap<String, TrackingServiceConfig>>(serviceConfigs, serviceConfigsTypeToken)
                        // fromJson returns null for an empty stream; the !! then throws a
                        // NullPointerException, which this catch does not handle and which reaches
                        // loadTrackingConfig.
                        TrackingConfig.create(serviceConfigsMap!!)
                    }
                } catch (e: JsonParseException) {
                    logger.warn(e, PurpleTrackingManagerLoadDefaultTrackingConfigClosure2x2(e))
                    // Rethrown so loadTrackingConfig logs it and leaves trackingReady unchanged.
                    throw RuntimeException(e)
                }
            }
        }

        /**
         * Load the dynamic tracking configuration.
         * @return a [TrackingConfig] instance describing the dynamic tracker configuration.
         */
        private suspend fun loadDynamicTrackingConfig(): TrackingConfig? {
            return withContext(dispatcherProvider.io) {
                val trackingConfigFile = appResourcesManager.getFile("tracking_config.json")
                if (trackingConfigFile?.isFile == true) {
                    return@withContext try {
                        InputStreamReader(FileInputStream(trackingConfigFile), Charsets.UTF_8).use { serviceConfigs ->
                            val serviceConfigsTypeToken = TrackingConfig.ServiceConfigsTypeToken().type
                            val serviceConfigsMap = gson.fromJson<MutableMap<String, TrackingServiceConfig>>(serviceConfigs, serviceConfigsTypeToken)
                            TrackingConfig.create(serviceConfigsMap!!)
                        }
                    } catch (e: Exception) {
                        logger.warn(e, PurpleTrackingManagerLoadDynamicTrackingConfigClosure2x2(e))
                        errorReporter.reportError(ErrorReporter.ErrorEvent("tracking_config.json", e))
                        // A broken dynamic file gives an empty TrackingConfig rather than null, so
                        // the bundled default is not used as a fallback in that case.
                        TrackingConfig()
                    }
                }

                // Null only when the file is missing or is not a regular file; the caller then
                // falls back to the bundled default.
                return@withContext null
            }
        }

        /**
         * Whether the tracking configuration has been loaded.
         *
         * <p>Set after the first successful call to [loadTrackingConfig].
         */
        private var trackingReady = false

        /**
         * Loads the tracking configuration.
         *
         * <p>Both the dynamic and the default tracking configuration are loaded;
         * the dynamic one is used, if present.
         */
        private fun loadTrackingConfig() {
            trackingScope.launch {
                // Taking the lock before the try means the finally only unlocks a mutex this
                // coroutine actually holds. Holding it serialises reloads started by init and by
                // onChanged, so two loads never assign trackingConfig or drain the queues at the
                // same time.
                configMutex.lock()

                try {
                    // Both configs are read on every load, even when a dynamic one exists. If the
                    // bundled default fails, the whole load is aborted here and trackingConfig
                    // keeps its previous value.
                    val dynamicTrackingConfig = loadDynamicTrackingConfig()
                    val defaultTrackingConfig = loadDefaultTrackingConfig()

                    // Apply the dynamically retrieved configuration, if any
                    trackingConfig = dynamicTrackingConfig ?: defaultTrackingConfig

                    // Make sure the tracker service context is fully initialized before allowing
                    // access to tracker services
                    trackingReady = true

                    // This runs after trackingReady is set, so each replayed call takes the direct
                    // path instead of being queued again. Calls arriving from other threads after
                    // the flag flips go straight to the services and may overtake queued ones.
                    processPendingEvents()
                } catch (e: Exception) {
                    logger.error(e, PurpleTrackingManagerLoadTrackingConfigClosure1x1x1(e))
                } finally {
                    configMutex.unlock()
                }
            }
        }

        /**
         * Logs a tracking call to logcat.
         */
        private fun logTrackingEvent(
            tag: String,
            event: String,
            parameters: Map<String, String>
        ) {
            Log.d("TRACK", "[$tag] $event $parameters")
        }

        /**
         * Logging a user attribute, if debug logging is enabled
         */
        private fun logAttribute(block: () -> Pair<String, Pair<String, String>>) {
            // The block is evaluated only after this check, so the log strings are not built when
            // logging is off.
            if (debugLogging.not()) return // early check to avoid block being evaluated
            val (key, attribute) = block.invoke()
            logTrackingEvent("ATTRIBUTE", key, mapOf(attribute))
        }

        /**
         * Logging an event with optional params
         */
        private fun logEvent(block: () -> TrackingEvent) {
            if (debugLogging.not()) return
            // TrackingEvent subtypes other than these three are not logged.
            when (val event = block.invoke()) {
                is AppTrackingEvent -> logTrackingEvent("ACTION", event.eventKey, event.optionalParameters)
                is ViewEvent -> logTrackingEvent("VIEW", event.eventKey, event.optionalParameters)
                is PurchaseEvent -> logTrackingEvent("PURCHASE", event.eventKey, event.optionalParameters)
            }
        }

        /**
         * A queue of [TrackingEvent]s pending to be tracked until the tracking configuration is loaded.
         */
        private val pendingActionEvents: Deque<TrackingEvent> = LinkedBlockingDeque()

        /**
         * User attributes that have been set (i.e. called) before the service is
         * considered ready.
         */
        private val pendingUserAttributes: Deque<Pair<String, String>> = LinkedBlockingDeque()

        /**
         * Boolean user attributes that have been set (i.e. called) before the service is
         * considered ready.
         */
        private val pendingBooleanAttributes: Deque<Pair<String, Boolean>> = LinkedBlockingDeque()

        /**
         * Attribute keys that have been marked as removed (i.e. called) before the service is
         * considered ready.
         */
        private val pendingAttributeRemovals: Deque<String> = LinkedBlockingDeque()

        /**
         * Handles all pending events and user attribute calls that were
         * received before the service was marked as ready.
         */
        private fun processPendingEvents() {
            // The queues are drained by kind: all events, then string attributes, then boolean
            // attributes, then removals. The original order across kinds is lost, so a removal
            // queued before a set of the same key is still applied last.
            while (!pendingActionEvents.isEmpty()) {
                when (val trackingEvent = pendingActionEvents.poll()) {
                    is AppTrackingEvent -> {
                        trackAction(trackingEvent)
                    }

                    is ViewEvent -> {
                        trackView(trackingEvent)
                    }

                    is PurchaseEvent -> {
                        trackPurchase(trackingEvent)
                    }

                    else -> {
                        // Events of any other type are dropped with only an info log.
                        trackingEvent?.let { logger.info(PurpleTrackingManagerProcessPendingEventsClosure(it)) }
                    }
                }
            }
            while (!pendingUserAttributes.isEmpty()) {
                val userAttributeCall = pendingUserAttributes.poll()
                if (userAttributeCall != null) {
                    setParameter(userAttributeCall.first, userAttributeCall.second)
                }
            }
            while (!pendingBooleanAttributes.isEmpty()) {
                val userAttributeCall = pendingBooleanAttributes.poll()
                if (userAttributeCall != null) {
                    setBooleanParameter(userAttributeCall.first, userAttributeCall.second)
                }
            }
            while (!pendingAttributeRemovals.isEmpty()) {
                val removeAttributeCall = pendingAttributeRemovals.poll()
                if (removeAttributeCall != null) {
                    removeParameter(removeAttributeCall)
                }
            }
        }

        /**
         * Runs after the property initialisers above, so the trackingServices list and the queues
         * already exist when the first lifecycle callback arrives.
         */
        init {
            // Register life cycle listener
            lifeCycleHelper.addListener(this)
        }
    }
