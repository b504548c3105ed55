/*
 * Builds PurpleTrackingManager directly from real collaborators: the resources manager, app
 * config, action URLs, device id, push, and the default consent platform over an in-memory
 * Settings store. manager() registers RecordingTracker in the application's meta-data and writes
 * tracking_config.json into the resources directory before creating the manager, and init() then
 * loads that config. RecordingTracker and the RecordingAnalytics shadow turn everything they
 * receive into strings that the tests compare. Work runs partly on the Default-dispatcher scope,
 * so the tests poll with awaitUntil instead of expecting results at once.
 */
package com.raltalor.purple.android.tracking

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import app.analytics.events.AppStartedEvent
import app.analytics.events.AppTrackingEvent
import app.analytics.events.MenuEntitlementLoginFailedEvent
import app.analytics.events.SubscriptionCodeActivatedEvent
import app.deviceid.PurpleDeviceIdManagerFactory
import app.injection2.PurpleAppResourcesManagerFactory
import app.preferences.SharedPreferenceStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.raltalor.purple.android.AndroidAssetReader
import com.raltalor.purple.android.actionurls.ActionUrlMapper
import com.raltalor.purple.android.actionurls.PurpleActionUrlManager
import com.raltalor.purple.android.app.tracking.firebaseanalytics.FirebaseAnalyticsTrackingService
import com.raltalor.purple.android.cmp.DefaultConsentManagementPlatform
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.config.AppConfigFactory
import com.raltalor.purple.android.config.PurpleDynamicConfigManagerFactory
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.consent.CmpContext
import com.raltalor.purple.android.push.DefaultFirebaseService
import com.raltalor.purple.android.push.PurplePushManager
import com.raltalor.purple.android.ui.errors.PreviewAppErrorReporter
import de.psdev.licensesdialog.model.Notice
import device.DataSource
import device.LocaleProvider
import errors.ErrorReporter
import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metadata.PurpleMetadataManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import permissions.PurplePermissionManager
import purchases.PurchaseEvent
import settings.SettingsKey
import util.DefaultDispatcherProvider
import views.ViewEvent

/**
 * The manager creates the trackers that the manifest's meta-data names, sends each event to a tracker
 * as tracking_config.json of the resources package says, tells them when the app enters the foreground and the
 * background, and the tracking switch of the settings stops the trackers through the default consent platform.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class TrackingTest {

    /** A tracker as the manifest declares one; records what reaches it. */
    class RecordingTracker(context: TrackingController) : BaseTrackingService(context) {
        /**
         * A copy-on-write list, because entries may be appended from a background thread while the
         * test thread reads them.
         */
        val tracked = CopyOnWriteArrayList<String>()
        override val name = "Recording"
        /**
         * The top-level key in tracking_config.json that the tests use to configure this tracker.
         */
        override val configKey = "recording"
        override val vendorId = "recording"
        override val versionInfo = "1"
        override val openSourceNotices: Collection<Notice> = emptyList()
        /**
         * Deliberately empty; the isEnabled flag the tests read comes from BaseTrackingService,
         * not from these methods.
         */
        override fun enable() {}
        override fun disable() {}
        /**
         * Only String and Boolean attributes are recorded, as "key=value"; Float, Int and Long
         * values are dropped.
         */
        override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: String) { tracked += "$key=$value" }
        override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Boolean) { tracked += "$key=$value" }
        override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Float) {}
        override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Int) {}
        override fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Long) {}
        /**
         * A removal is recorded as "-key".
         */
        override fun removeAttribute(key: String, attributeConfig: AttributeConfig) { tracked += "-$key" }
        override fun trackPurchase(purchaseEvent: PurchaseEvent, purchaseConfig: EventConfig) {}
        /**
         * Records the "name" template filled from the event's parameters: "page {{PAGE_ID}}" with
         * PAGE_ID=p7 is expected as "view page p7".
         */
        override fun trackView(viewEvent: ViewEvent, viewConfig: EventConfig) {
            tracked += "view " + applyTemplate(viewConfig.templates["name"], viewEvent.optionalParameters)
        }
        /**
         * Records the "action" template: "code {{SUBSCRIPTION_CODE}}" with code abc is expected as
         * "action code abc".
         */
        override fun trackAction(trackingEvent: AppTrackingEvent, trackingConfig: EventConfig) {
            tracked += "action " + applyTemplate(trackingConfig.templates["action"], trackingEvent.optionalParameters)
        }
        override fun applicationEnteredForeground() { tracked += "foreground" }
        override fun applicationEnteredBackground() { tracked += "background" }
    }

    /** Firebase Analytics without Google's servers: keeps the events that it is given. */
    @Implements(FirebaseAnalytics::class)
    class RecordingAnalytics {
        /**
         * Records the name, then the parameter keys sorted and mapped to their string values, for
         * example "code_activated {the_code=abc}".
         */
        @Implementation
        fun logEvent(name: String, parameters: Bundle?) {
            events += name + " " + parameters!!.keySet().sorted().associateWith { parameters.getString(it) }
        }

        /**
         * A no-op, so turning collection on or off leaves the recorded events untouched.
         */
        @Implementation
        fun setAnalyticsCollectionEnabled(enabled: Boolean) {}

        companion object {
            /**
             * Static, so it keeps events across tests in a run; ContentTrackingTest clears it
             * before each test.
             */
            val events = CopyOnWriteArrayList<String>()

            /**
             * Returns a new shadowed instance, so logEvent calls land in the shadow above instead
             * of in Firebase.
             */
            @JvmStatic
            @Implementation
            fun getInstance(context: Context): FirebaseAnalytics = Shadow.newInstanceOf(FirebaseAnalytics::class.java)
        }
    }

    /** The settings as the preferences screen writes them (the app's settings store is another area's, not here yet). */
    private class Settings : SettingsStore {
        /**
         * Typed getters fall back to the default when the stored value has another type: getInt on
         * a String value returns defValue.
         */
        val values = HashMap<String, Any>()
        val listeners = CopyOnWriteArrayList<SettingsStore.OnSettingChangedListener>()
        override fun addSettingListener(updateListener: SettingsStore.OnSettingChangedListener) { listeners += updateListener }
        /**
         * The resource-keyed variants ignore the store entirely; reads return the default and
         * writes are dropped.
         */
        override fun getStringRes(keyRes: Int, defValue: String) = defValue
        override fun setStringRes(keyRes: Int, value: String) {}
        override fun getString(key: String, defValue: String) = values[key] as? String ?: defValue
        override fun setString(key: String, value: String) { values[key] = value }
        override fun getIntRes(keyRes: Int, defValue: Int) = defValue
        override fun getInt(key: String, defValue: Int) = values[key] as? Int ?: defValue
        override fun setInt(key: String, value: Int) { values[key] = value }
        override fun getBoolean(key: String, defaultValue: Boolean) = getBooleanOrNull(key) ?: defaultValue
        override fun getBooleanRes(keyRes: Int, defaultValue: Boolean) = defaultValue
        override fun setBooleanRes(keyRes: Int, value: Boolean) {}
        override fun getBooleanOrNull(key: String) = values[key] as? Boolean
        /**
         * Only setBoolean notifies listeners. That notification is how the tracking switch reaches
         * the consent platform in the third test.
         */
        override fun setBoolean(key: String, value: Boolean) {
            values[key] = value
            listeners.forEach { it.onSettingChanged(key) }
        }
    }

    private val application: Application = RuntimeEnvironment.getApplication()
    private val dispatcherProvider = DefaultDispatcherProvider(main = Dispatchers.Unconfined, mainImmediate = Dispatchers.Unconfined)
    /**
     * A SupervisorJob keeps one failing child from cancelling the others. Dispatchers.Default
     * moves the manager's work onto background threads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val preferenceStore = SharedPreferenceStore(application.resources, PreferenceManager.getDefaultSharedPreferences(application))
    private val metadataManager = PurpleMetadataManager()
    private val configManager = AppConfigFactory.newInstance(application, DataSource(application), metadataManager)
    private val localeProvider = object : LocaleProvider {
        override fun getLocale(): Locale = Locale.ENGLISH
    }
    private val errorReporter = PreviewAppErrorReporter()
    /**
     * Also supplies getResourcesDirectory(), where manager() writes tracking_config.json.
     */
    private val resourcesManager = PurpleAppResourcesManagerFactory.create(
        Provider { application },
        Provider { AndroidAssetReader(application) },
        Provider { preferenceStore },
        Provider { configManager },
        Provider { ConnectivityServiceImpl(application) },
        Provider { OkHttpClient() },
        Provider { localeProvider },
        Provider { dispatcherProvider }
    ).get()
    private val settings = Settings()
    /**
     * Built on the in-memory settings, so the TRACKING_ENABLED flag set by the third test reaches
     * the trackers through this platform.
     */
    private val consentManagementPlatform = DefaultConsentManagementPlatform(
        CmpContext(
            application,
            settings,
            PurpleDynamicConfigManagerFactory.newInstance(application, resourcesManager, dispatcherProvider),
            configManager,
            localeProvider
        )
    )

    /**
     * The meta-data entry maps RecordingTracker's class name to TrackingService's class name, and
     * the config file is written before construction, so both are in place by the time init()
     * runs.
     */
    private fun manager(trackingConfig: String, errorReporter: ErrorReporter = this.errorReporter): PurpleTrackingManager {
        // Edits Robolectric's package info in place, so the application's meta-data seen by the
        // manager contains the new entry.
        shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName)
            .applicationInfo!!.metaData!!.putString(RecordingTracker::class.java.name, TrackingService::class.java.name)
        File(resourcesManager.getResourcesDirectory(), "default/tracking_config.json")
            .apply { parentFile!!.mkdirs() }
            .writeText(trackingConfig)
        return PurpleTrackingManager(
            application,
            resourcesManager,
            configManager,
            PurpleActionUrlManager(application, ActionUrlMapper(resourcesManager, errorReporter, dispatcherProvider), scope),
            PurpleDeviceIdManagerFactory.create(Provider { application }, Provider { preferenceStore }, Provider { metadataManager }).get(),
            PurplePushManager(
                DefaultFirebaseService(application),
                configManager,
                preferenceStore,
                metadataManager,
                PurplePermissionManager(application),
                dispatcherProvider
            ),
            errorReporter,
            consentManagementPlatform,
            TrackingNotifierImpl(),
            dispatcherProvider,
            scope,
            preferenceStore
        )
    }

    /**
     * Fails unless exactly one RecordingTracker was created.
     */
    private fun PurpleTrackingManager.recorder() = trackers.filterIsInstance<RecordingTracker>().single()

    /**
     * Checks every 20 ms for up to 10 seconds and returns quietly at the deadline; the assertions
     * that follow decide the outcome.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun eventsReachTheManifestsTrackersAsTheTrackingConfigSays() {
        // The defaults enable events and attributes, then "recording" overrides them: APP_STARTED
        // is switched off, and only TOC and PAGE views and the USER attribute are listed.
        val manager = manager(
            """{"default": {"eventsEnabledByDefault": true, "attributesEnabledByDefault": true},
               "recording": {"events": {"KIOSK_SUBSCRIPTION_CODE_ACTIVATED": {"templates": {"action": "code {{SUBSCRIPTION_CODE}}"}},
                                        "APP_STARTED": {"enabled": false}},
                             "views": {"TOC": {}, "PAGE": {"enabled": true, "templates": {"name": "page {{PAGE_ID}}"}}},
                             "attributes": {"USER": {}}}}"""
        )
        // Sent before init(); it is held and delivered once the config has loaded, which is why
        // the test waits for the first entry.
        manager.trackAction(SubscriptionCodeActivatedEvent("abc")) // before the configuration is loaded: kept
        runBlocking { manager.init() }
        val tracker = manager.recorder()
        awaitUntil { tracker.tracked.isNotEmpty() }

        manager.trackAction(AppStartedEvent())
        manager.trackAction(MenuEntitlementLoginFailedEvent())
        manager.trackView(ViewEvent("TOC"))
        manager.trackView(ViewEvent("PAGE").apply { putParameter("PAGE_ID", "p7") })
        manager.setParameter("USER", "u1")
        manager.setParameter("OTHER", "o")
        manager.removeParameter("USER")

        // Of all the calls above, only four entries are expected. Nothing is recorded for
        // APP_STARTED, MenuEntitlementLoginFailed, the TOC view or the OTHER attribute.
        assertEquals(listOf("action code abc", "view page p7", "USER=u1", "-USER"), tracker.tracked)
        // Besides the recorder, the manager is also expected to hold a
        // FirebaseAnalyticsTrackingService.
        assertTrue(manager.trackers.any { it is FirebaseAnalyticsTrackingService })
        assertTrue(manager.isActive)
    }

    /** Firebase Analytics gets the configured events under names that it takes, page views as screen views. */
    @Test
    @Config(shadows = [RecordingAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun firebaseAnalyticsGetsTheEventsUnderItsNames() {
        // The names are expected to be adapted: "1 code activated" arrives as code_activated,
        // parameter "the code" as the_code, and the view "page p-7" as screen_view with
        // screen_name "page_p_7".
        val manager = manager(
            """{"firebase_analytics": {
                 "events": {"KIOSK_SUBSCRIPTION_CODE_ACTIVATED": {"enabled": true, "templates": {"action": "1 code activated"},
                                                                "parameters": {"the code": "{{SUBSCRIPTION_CODE}}"}}},
                 "views": {"PAGE": {"enabled": true, "templates": {"name": "page {{PAGE_ID}}"}}}}}"""
        )
        runBlocking { manager.init() }
        manager.trackAction(SubscriptionCodeActivatedEvent("abc"))
        manager.trackView(ViewEvent("PAGE").apply { putParameter("PAGE_ID", "p-7") })
        awaitUntil { RecordingAnalytics.events.size == 2 }

        assertEquals(listOf("code_activated {the_code=abc}", "screen_view {screen_name=page_p_7}"), RecordingAnalytics.events)
    }

    @Test
    fun switchingTrackingOffInTheSettingsStopsTheTrackers() {
        // Only this tracker's KIOSK_SUBSCRIPTION_CODE_ACTIVATED event is enabled, and its template
        // is the bare code.
        val manager = manager("""{"recording": {"events": {"KIOSK_SUBSCRIPTION_CODE_ACTIVATED": {"enabled": true, "templates": {"action": "{{SUBSCRIPTION_CODE}}"}}}}}""")
        manager.trackAction(SubscriptionCodeActivatedEvent("on")) // kept until the configuration is loaded
        runBlocking { manager.init() }
        val tracker = manager.recorder()
        awaitUntil { tracker.tracked.isNotEmpty() }
        assertTrue(tracker.isEnabled)

        // setBoolean notifies the consent platform's listener. The resulting disabling happens
        // asynchronously, hence the wait.
        settings.setBoolean(application.getString(SettingsKey.TRACKING_ENABLED), false)
        awaitUntil { !tracker.isEnabled }
        manager.trackAction(SubscriptionCodeActivatedEvent("off"))

        assertFalse(tracker.isEnabled)
        // "off" is sent after the trackers were disabled, so only "on" is expected.
        assertEquals(listOf("action on"), tracker.tracked)
    }

    @Test
    fun theTrackersHearWhenTheAppEntersTheForegroundAndTheBackground() {
        val manager = manager("{}")
        runBlocking { manager.init() }
        // Two activities start and then both stop. Only one foreground and one background
        // notification are expected, not one pair per activity.
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        first.pause().stop()
        second.pause().stop()

        assertEquals(listOf("foreground", "background"), manager.recorder().tracked)
    }

    @Test
    fun aBrokenTrackingConfigIsReportedAndNothingIsSent() {
        // Truncated JSON that cannot be parsed.
        val manager = manager("""{"recording": {"events": [""")
        runBlocking { manager.init() }
        // Waits up to 10 seconds for the first error the reporter emits.
        val error = runBlocking { withTimeout(10_000) { errorReporter.errors().first() } }
        manager.trackAction(SubscriptionCodeActivatedEvent("x"))

        // The reported error names the config file, and nothing is passed to the tracker.
        assertEquals("tracking_config.json", error.fileName)
        assertTrue(manager.recorder().tracked.isEmpty())
    }
}
