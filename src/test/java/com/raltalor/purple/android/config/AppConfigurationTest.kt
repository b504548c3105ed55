/*
 * Builds the configuration manager with AppConfigFactory from the test application, a DataSource
 * and a PurpleMetadataManager. It checks that building the manager already fills the metadata, and
 * that the server config stays absent until updateAppConfig is called.
 */
package com.raltalor.purple.android.config

import android.app.Application
import org.robolectric.RuntimeEnvironment
import device.DataSource
import metadata.PurpleMetadataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The static app configuration is read from the build's resources; the server's app config is added at start. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class AppConfigurationTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * Shared with the config manager, so the metadata assertions read what the manager wrote
     * without any further call from the test.
     */
    private val metadataManager = PurpleMetadataManager()

    private val configManager = AppConfigFactory.newInstance(application, DataSource(application), metadataManager)

    @Test
    fun buildValuesAndServerConfigAreServed() {
        assertEquals(application.getString(com.raltalor.purple.android.R.string.app_id), configManager.appId)
        assertEquals(ReleaseMode.RELEASE, configManager.releaseMode)
        assertEquals(configManager.appId, metadataManager.getMetadata()["app_id"])
        assertEquals("android", metadataManager.getMetadata()["platform"])
        assertNull(configManager.appConfig)
        // With no server config, authConfig falls back to AuthConfig.None.
        assertEquals(AuthConfig.None, configManager.authConfig)

        val serverConfig = AppConfig(
            ResourcesConfig("http://127.0.0.1/content/resources.zip", 42L),
            AuthConfig.OAuth("purple", "http://127.0.0.1/token", "http://127.0.0.1/login", null),
            SharingConfig("purple://app", "purple://issue")
        )
        // After the update, the flow holds the new config and isOauthLogin follows its OAuth auth
        // config.
        configManager.updateAppConfig(serverConfig)

        assertEquals(serverConfig, configManager.appConfigFlow.value)
        assertTrue(configManager.isOauthLogin)
    }
}
