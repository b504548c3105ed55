/*
 * A test helper shared by the Firebase plugin tests. load initialises the default FirebaseApp with
 * fixed options and then builds PurplePluginManager with a real consent platform, device-id
 * manager and config, plus a lifecycle fake. It returns whatever getPlugins yields. Initialising
 * the default app a second time throws IllegalStateException, so tests call load once and call
 * delete afterwards.
 */
package com.raltalor.purple.android.plugin

import android.app.Application
import androidx.preference.PreferenceManager
import app.preferences.SharedPreferenceStore
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory
import com.raltalor.purple.android.config.AppConfigFactory
import com.raltalor.purple.android.config.StringLookup
import com.raltalor.purple.android.core.PurpleDeviceIdManager
import com.raltalor.purple.android.lifecycle.LifecycleState
import device.DataSource
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import lifecycle.AppLifecycleService
import metadata.PurpleMetadataManager
import settings.PurpleSettingsManager

/** Sets Firebase up for a project of the tests, then loads the plugins that the manifest declares, as the app does. */
class FirebasePlugins(private val application: Application) {

    /**
     * Exposed so that tests can change settings. The consent platform is built over this same
     * instance, so a change made here is what the platform reads.
     */
    val settings = PurpleSettingsManager(
        application, SharedPreferenceStore(application.resources, PreferenceManager.getDefaultSharedPreferences(application))
    )

    fun load(): List<Plugin> {
        // Registers the default Firebase app, which the plugins created by getPlugins use.
        FirebaseApp.initializeApp(
            application,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("purple").build()
        )
        // A second store over the same default shared preferences, used by the device-id manager.
        val preferences = SharedPreferenceStore(application.resources, PreferenceManager.getDefaultSharedPreferences(application))
        val localeProvider = DataSource(application)
        val config = AppConfigFactory.newInstance(application, localeProvider, PurpleMetadataManager())
        // The lifecycle state is always Started.
        val lifecycle = object : AppLifecycleService {
            override val stateFlow = MutableStateFlow<LifecycleState>(LifecycleState.Started)
        }
        // Each Provider builds a new object whenever it is asked, except the config and lifecycle
        // providers, which return the single instances made above. Plugin work is scoped to a
        // SupervisorJob on Dispatchers.Default.
        return PurplePluginManager(
            application,
            Provider { ConsentManagementPlatformFactory(application, settings, StringLookup { null }, config, localeProvider).createConsentManagementPlatform() },
            Provider { PurpleDeviceIdManager(application, preferences, PurpleMetadataManager()) },
            Provider { config },
            Provider { lifecycle },
            Provider { util.DefaultDispatcherProvider() },
            Provider { CoroutineScope(SupervisorJob() + Dispatchers.Default) },
            Provider { localeProvider }
        ).getPlugins()
    }

    /** Deletes the Firebase apps that [load] set up. */
    fun delete() = FirebaseApp.getApps(application).forEach { it.delete() }
}
