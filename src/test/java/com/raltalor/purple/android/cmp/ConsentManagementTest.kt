/*
 * Builds ConsentManagementPlatformFactory on real settings backed by the app_settings shared
 * preferences, an app config built from the app's metadata, a string lookup that finds nothing,
 * and a fixed German locale. The first test follows the platform through a change of the tracking
 * switch and checks status, info, language and both screens. The second expects grantConsent to
 * throw.
 */
package com.raltalor.purple.android.cmp

import android.app.Activity
import android.app.Application
import android.content.Context
import app.preferences.SharedPreferenceStore
import com.raltalor.purple.android.config.AppConfigFactory
import com.raltalor.purple.android.config.StringLookup
import com.raltalor.purple.android.consent.ConsentChangeEvent
import com.raltalor.purple.android.consent.ConsentScreenEvent
import com.raltalor.purple.android.consent.ConsentStatus
import device.DataSource
import device.LocaleProvider
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import metadata.PurpleMetadataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.PurpleSettingsManager
import settings.SettingsKey

/**
 * Without a custom CMP in the manifest the factory gives the default platform, which takes the tracking switch
 * of the settings as the consent, tells its changes, and answers every consent screen with Rejected.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class ConsentManagementTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * The factory is given this same settings instance, and the test also writes to it, so the
     * platform sees the switch the test flips.
     */
    private val settings = PurpleSettingsManager(
        application,
        SharedPreferenceStore(application.resources, application.getSharedPreferences("app_settings", Context.MODE_PRIVATE))
    )

    private val factory = ConsentManagementPlatformFactory(
        application,
        settings,
        StringLookup { null },
        AppConfigFactory.newInstance(application, DataSource(application), PurpleMetadataManager()),
        object : LocaleProvider {
            // The test expects loadLanguage to answer this locale's language, "de".
            override fun getLocale(): Locale = Locale.GERMAN
        }
    )

    @Test
    fun theDefaultPlatformFollowsTheTrackingSwitch() = runBlocking {
        val cmp = factory.createConsentManagementPlatform()
        val trackingKey = application.getString(SettingsKey.TRACKING_ENABLED)

        assertTrue(cmp is DefaultConsentManagementPlatform)
        assertFalse(factory.isCustomPlatformLoaded())
        // Tracking reads as enabled before the test writes anything, so the consent starts as
        // GRANTED.
        assertEquals(true, settings.getBooleanOrNull(trackingKey))
        assertEquals(ConsentStatus.GRANTED, cmp.getConsentStatus("vendor"))
        assertEquals("de", cmp.loadLanguage("cmp_language"))

        settings.setBoolean(trackingKey, false)

        // After the switch is turned off, the change flow yields ConsentChangeEvent, and the
        // status read afterwards is NOT_GRANTED.
        assertEquals(ConsentChangeEvent, cmp.consentChanges().first())
        assertEquals(ConsentStatus.NOT_GRANTED, cmp.getConsentStatus("vendor"))
        assertFalse(cmp.getConsentInfo("vendor")!!.status)
        // A bare Activity that is never launched is enough here. Each screen's flow completes with
        // a single Rejected.
        val activity = Activity()
        assertEquals(listOf(ConsentScreenEvent.Rejected), cmp.showPrivacySettings(activity, 0).toList())
        assertEquals(listOf(ConsentScreenEvent.Rejected), cmp.showConsentScreen(activity, 0).toList())
    }

    /**
     * The explicit Unit type makes the test method void, as JUnit requires, whatever value
     * runBlocking would otherwise return.
     */
    @Test(expected = UnsupportedOperationException::class)
    fun theDefaultPlatformCannotGrantConsent(): Unit = runBlocking {
        factory.createConsentManagementPlatform().grantConsent(Activity(), "vendor", emptyList())
    }
}
