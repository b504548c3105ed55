/*
 * Initializes Firebase on first use, tags Crashlytics reports with app and device details once,
 * and turns Crashlytics collection on or off from the consent status of a vendor id read from
 * resources. Construction subscribes to consent changes on a background scope and also calls
 * update right away. Each update runs in a fixed order: initialize Firebase, then configure
 * Crashlytics, then check consent. It stops early when Firebase is unavailable or the enabled
 * resource flag is false. Three boolean flags record progress; each is checked, then rechecked
 * under a lock on the plugin instance before being set.
 */
package com.raltalor.purple.android.plugin.firebase.crashlytics

import mu.KLogging
import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.annotation.Keep
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.commons.ktx.withName
import com.raltalor.purple.android.consent.ConsentStatus
import com.raltalor.purple.android.plugin.Plugin
import com.raltalor.purple.android.plugin.PluginContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import com.raltalor.purple.android.R

/**
 * Configures Firebase Crashlytics and enables collection according to the user's consent.
 */
@Keep
class FirebaseCrashlyticsPlugin(pluginContext: PluginContext) :
    Plugin(pluginContext) {

    companion object : KLogging()

    /**
     * Records that the availability check has run, whatever its result; firebaseAvailable holds
     * that result.
     */
    private var firebaseInitialized = false

    private var firebaseAvailable = false

    /**
     * Set after the first configuration attempt even when the resource flag is false, so custom
     * keys are written at most once.
     */
    private var firebaseCrashlyticsConfigured = false

    private val application: Application = pluginContext.application

    /**
     * Read from resources on first use by update, then cached.
     */
    private val vendorId by lazy {
        pluginContext.application.getString(R.string.firebase_crashlytics_vendor_id)
    }

    private val supervisorJob = SupervisorJob()

    private val coroutineScope = supervisorJob
        .scopeWithDispatcher(
            pluginContext.dispatcherProvider.default
        )
        .withName(FirebaseCrashlyticsPlugin::class.simpleName.orEmpty())


    /**
     * Update runs inside onEach for each emitted consent change; an exception upstream, including
     * one thrown by update, is logged by catch, and collection then ends.
     */
    init {
        pluginContext.consentManagementPlatform.consentChanges()
            .onEach {
                update()
            }
            .catch {
                logger().error { "Error in consent changes flow: ${it.message}" }
            }
            .debounce(1000L)
            .launchIn(coroutineScope + CoroutineName("FirebaseInAppMessagingPluginConsentFlow"))

        // Applies the current consent at construction instead of waiting for the first emission.
        update()
    }

    /**
     * With resource values 1.0, 18.0 and 32.0 this yields "1.0 (18.0) / Firebase BoM 32.0".
     */
    override val version: String by lazy {
        val pluginVersion = application.getString(R.string.firebase_crashlytics_plugin_version)
        val firebaseVersion = application.getString(R.string.firebase_crashlytics_version)
        val firebaseBoMVersion = application.getString(R.string.firebase_bom_version)
        "$pluginVersion ($firebaseVersion) / Firebase BoM $firebaseBoMVersion"
    }

    /**
     * Reads the resource flag on every call, but custom keys and the user id are set only on the
     * first call, and only if the flag is true.
     */
    private fun configureFirebaseAnalytics(): Boolean {
        val analyticsEnabled = pluginContext.application.resources.getBoolean(R.bool.firebase_crashlytics_enabled)
        if (!firebaseCrashlyticsConfigured) {
            synchronized(this) {
                if (!firebaseCrashlyticsConfigured) {
                    if (analyticsEnabled) {
                        val application = pluginContext.application

                        val deviceIdManager = pluginContext.deviceIdManager

                        val config = pluginContext.configurationManager


                        // The same device id is used as a custom key and as the Crashlytics user
                        // id.
                        val deviceId = deviceIdManager.getDeviceId()

                        val crashlytics = FirebaseCrashlytics.getInstance()
                        crashlytics.isCrashlyticsCollectionEnabled = true

                        crashlytics.setCustomKey("app_id", config.appId)
                        crashlytics.setCustomKey("app_version", config.appVersion)
                        crashlytics.setCustomKey("app_mode", config.releaseMode.name)
                        // Each entry becomes its own key; an entry whose name matches an earlier
                        // key overwrites that key's value.
                        config.versionInfo.forEach { (key, value) ->
                            crashlytics.setCustomKey(key, value)
                        }
                        crashlytics.setCustomKey("server", config.managerBaseUrl)
                        crashlytics.setCustomKey("locale", pluginContext.localeProvider.getLocale().toString())
                        crashlytics.setCustomKey(
                            "android_always_finish_activities",
                            application.isFinishActivitiesOptionEnabled()
                        )
                        crashlytics.setCustomKey("device_id", deviceId)
                        crashlytics.setUserId(deviceId)
                    }
                    firebaseCrashlyticsConfigured = true
                }
            }
        }
        return analyticsEnabled
    }

    /**
     * Firebase counts as available when an app already exists or when initializeApp returns a
     * non-null instance; initializeApp returns null when no default options can be loaded.
     */
    private fun initializeFirebaseOnce(): Boolean {
        if (!firebaseInitialized) {
            synchronized(this) {
                if (!firebaseInitialized) {
                    val context = pluginContext.application

                    firebaseAvailable = if (FirebaseApp.getApps(context)
                            .isNotEmpty()
                    ) {
                        true
                    } else {
                        FirebaseApp.initializeApp(context) != null
                    }

                    firebaseInitialized = true
                }
            }
        }
        return firebaseAvailable
    }

    /**
     * Reads the developer option that destroys activities once they leave the screen; when the
     * setting is missing it defaults to 0, which gives false.
     */
    private fun Context.isFinishActivitiesOptionEnabled(): Boolean {
        return Settings.Global.getInt(
            this.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0
        ) != 0
    }

    private fun update() {
        if (!initializeFirebaseOnce()) {
            logger().debug { "Firebase not available" }
            return
        }

        // When the flag is off, collection is switched off explicitly on every update, whatever
        // the consent.
        if (!configureFirebaseAnalytics()) {
            logger().debug { "Firebase Crashlytics not enabled" }
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.isCrashlyticsCollectionEnabled = false
            return
        }
        // UNKNOWN is treated like NOT_GRANTED, so collection stays off until consent is explicitly
        // granted.
        val enabled = when (pluginContext.consentManagementPlatform.getConsentStatus(vendorId)) {
            ConsentStatus.GRANTED -> true
            ConsentStatus.NOT_GRANTED -> false
            ConsentStatus.UNKNOWN -> false
        }
        logger().debug { "Updating consent for Firebase Crashlytics: $enabled" }

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.isCrashlyticsCollectionEnabled = enabled
    }
}
