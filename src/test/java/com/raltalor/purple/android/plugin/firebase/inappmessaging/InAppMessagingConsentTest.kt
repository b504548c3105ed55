package com.raltalor.purple.android.plugin.firebase.inappmessaging

import android.app.Application
import androidx.preference.PreferenceManager
import app.preferences.SharedPreferenceStore
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory
import com.raltalor.purple.android.config.AppConfigFactory
import com.raltalor.purple.android.config.StringLookup
import com.raltalor.purple.android.core.PurpleDeviceIdManager
import com.raltalor.purple.android.lifecycle.LifecycleState
import com.raltalor.purple.android.plugin.PurplePluginManager
import device.DataSource
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import lifecycle.AppLifecycleService
import metadata.PurpleMetadataManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.PurpleSettingsManager
import settings.SettingsKey
import util.DefaultDispatcherProvider

/**
 * P5: with Firebase set up, the In-App Messaging plugin that the manifest declares collects data while the user
 * consents (tracking on in the settings) and stops when the consent is withdrawn.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class InAppMessagingConsentTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    @After
    fun deleteFirebase() = FirebaseApp.getApps(application).forEach { it.delete() }

    @Test
    fun dataCollectionFollowsTheConsent() {
        FirebaseApp.initializeApp(
            application,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("purple").build()
        )
        val preferences = SharedPreferenceStore(application.resources, PreferenceManager.getDefaultSharedPreferences(application))
        val settings = PurpleSettingsManager(application, preferences)
        val localeProvider = DataSource(application)
        val config = AppConfigFactory.newInstance(application, localeProvider, PurpleMetadataManager())
        val lifecycle = object : AppLifecycleService {
            override val stateFlow = MutableStateFlow<LifecycleState>(LifecycleState.Started)
        }
        PurplePluginManager(
            application,
            Provider { ConsentManagementPlatformFactory(application, settings, StringLookup { null }, config, localeProvider).createConsentManagementPlatform() },
            Provider { PurpleDeviceIdManager(application, preferences, PurpleMetadataManager()) },
            Provider { config },
            Provider { lifecycle },
            Provider { DefaultDispatcherProvider() },
            Provider { CoroutineScope(SupervisorJob() + Dispatchers.Default) },
            Provider { localeProvider }
        ).getPlugins()
        val inAppMessaging = FirebaseInAppMessaging.getInstance()
        assertTrue(inAppMessaging.isAutomaticDataCollectionEnabled())

        settings.setBoolean(application.getString(SettingsKey.TRACKING_ENABLED), false)
        val deadline = System.currentTimeMillis() + 10_000
        while (inAppMessaging.isAutomaticDataCollectionEnabled() && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertFalse(inAppMessaging.isAutomaticDataCollectionEnabled())
    }
}
