/*
 * Checks which plugins PurplePluginManager creates from the manifest's meta-data, using the same
 * real collaborators as the Firebase helper but without initialising Firebase. The first test
 * expects exactly the Crashlytics and In-App Messaging plugin classes, each with a non-blank
 * version. The second adds a meta-data entry that names a class that does not exist. It expects
 * that entry to be dropped, leaving the count unchanged, rather than getPlugins failing.
 */
package com.raltalor.purple.android.plugin

import android.app.Application
import androidx.preference.PreferenceManager
import app.preferences.SharedPreferenceStore
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory
import com.raltalor.purple.android.config.AppConfigFactory
import com.raltalor.purple.android.config.StringLookup
import com.raltalor.purple.android.core.PurpleDeviceIdManager
import com.raltalor.purple.android.lifecycle.LifecycleState
import com.raltalor.purple.android.plugin.firebase.crashlytics.FirebaseCrashlyticsPlugin
import com.raltalor.purple.android.plugin.firebase.inappmessaging.FirebaseInAppMessagingPlugin
import device.DataSource
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import lifecycle.AppLifecycleService
import metadata.PurpleMetadataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.PurpleSettingsManager
import util.DefaultDispatcherProvider

/** The plugins that the manifest declares (meta-data valued PurplePlugin) are created with the plugin context. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class PluginLoadingTest {

    /**
     * The Robolectric application, whose package info supplies the manifest meta-data that is
     * scanned.
     */
    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * Shared by the settings manager inside the consent provider and by the device-id manager.
     */
    private val preferences = SharedPreferenceStore(application.resources, PreferenceManager.getDefaultSharedPreferences(application))

    private val localeProvider = DataSource(application)

    private val config = AppConfigFactory.newInstance(application, localeProvider, PurpleMetadataManager())

    /**
     * The lifecycle state is always Started.
     */
    private val lifecycle = object : AppLifecycleService {
        override val stateFlow = MutableStateFlow<LifecycleState>(LifecycleState.Started)
    }

    /**
     * Builds a new manager on each call, so the second test's manager reads the meta-data after it
     * has been changed. The coroutine scope has only a SupervisorJob and no dispatcher.
     */
    private fun pluginManager() = PurplePluginManager(
        application,
        Provider {
            ConsentManagementPlatformFactory(
                application, PurpleSettingsManager(application, preferences), StringLookup { null }, config, localeProvider
            ).createConsentManagementPlatform()
        },
        Provider { PurpleDeviceIdManager(application, preferences, PurpleMetadataManager()) },
        Provider { config },
        Provider { lifecycle },
        Provider { DefaultDispatcherProvider() },
        Provider { CoroutineScope(SupervisorJob()) },
        Provider { localeProvider }
    )

    @Test
    fun theDeclaredPluginsAreCreated() {
        // getPlugins is expected to return one plugin of each declared class.
        val plugins = pluginManager().getPlugins()

        assertEquals(
            setOf(FirebaseCrashlyticsPlugin::class.java, FirebaseInAppMessagingPlugin::class.java),
            plugins.map { it.javaClass }.toSet()
        )
        // Every plugin must report a non-blank version.
        assertTrue(plugins.all { it.version.isNotBlank() })
    }

    @Test
    fun aDeclaredPluginThatCannotBeCreatedIsLeftOut() {
        // Mutates the package info that Robolectric returns for this app. It adds a meta-data key
        // naming a missing class, with the plugin marker as its value, so the entry looks like a
        // declared plugin.
        shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName)
            .applicationInfo!!.metaData.putString("com.raltalor.purple.android.plugin.MissingPlugin", "com.raltalor.purple.android.plugin.PurplePlugin")

        // The count stays at 2, so the plugin that cannot be created is left out and the two
        // declared plugins are still returned.
        assertEquals(2, pluginManager().getPlugins().size)
    }
}
