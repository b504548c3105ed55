package com.raltalor.purple.android.ui.settings

import android.app.Application
import android.content.Context
import app.preferences.SharedPreferenceStore
import com.raltalor.purple.android.config.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.PurpleSettingsManager
import settings.SettingsKey

/**
 * C2/X3: the clean-up preferences keep their values through the settings screen's data store in the app settings, where
 * the issue clean-up reads them by their key resources, and each change is told to the settings listeners.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class IssueCleanupSettingsTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    private val settings = PurpleSettingsManager(
        application,
        SharedPreferenceStore(application.resources, application.getSharedPreferences("app_settings", Context.MODE_PRIVATE))
    )

    @Test
    fun thePreferenceValuesReachTheAppSettings() {
        val changedKeys = mutableListOf<String>()
        settings.addSettingListener(object : SettingsStore.OnSettingChangedListener {
            override fun onSettingChanged(key: String) {
                changedKeys.add(key)
            }
        })
        val dataStore = SettingsManagerDataStore(settings)
        val modeKey = application.getString(SettingsKey.cleanupMode)
        val countKey = application.getString(SettingsKey.cleanupIssueCount)

        assertEquals("off", dataStore.getString(modeKey, "off"))
        dataStore.putString(modeKey, "amount")
        dataStore.putInt(countKey, 12)
        dataStore.putString(application.getString(SettingsKey.cleanupTimeLimit), "30")

        assertEquals("amount", settings.getStringRes(SettingsKey.COCKPIT_KIOSK_ISSUE_CLEANUP_MODE, ""))
        assertEquals(12, settings.getIntRes(SettingsKey.COCKPIT_KIOSK_ISSUE_CLEANUP_AMOUNT_LIMIT, 0))
        assertEquals("30", settings.getStringRes(SettingsKey.COCKPIT_KIOSK_ISSUE_CLEANUP_TIME_LIMIT, ""))
        assertEquals(listOf(modeKey, countKey, application.getString(SettingsKey.cleanupTimeLimit)), changedKeys)
    }
}
