/*
 * Backs a preference screen with the app's SettingsStore by passing each typed get and put through
 * with the same key. String, int and boolean values are mapped here; other value types are left to
 * PreferenceDataStore's defaults.
 */
package com.raltalor.purple.android.ui.settings

import androidx.preference.PreferenceDataStore
import com.raltalor.purple.android.config.SettingsStore
import javax.inject.Inject

/** Keeps the values of the settings screen's preferences in the app's [SettingsStore]. */
class SettingsManagerDataStore @Inject constructor(
    private val settingsStore: SettingsStore
) : PreferenceDataStore() {

    override fun putString(key: String, value: String?) {
        // A null value is stored as an empty string.
        settingsStore.setString(key, value ?: "")
    }

    /**
     * A null default is replaced by an empty string before the lookup.
     */
    override fun getString(key: String, defValue: String?): String? = settingsStore.getString(key, defValue ?: "")

    override fun putInt(key: String, value: Int) {
        settingsStore.setInt(key, value)
    }

    override fun getInt(key: String, defValue: Int): Int = settingsStore.getInt(key, defValue)

    override fun putBoolean(key: String, value: Boolean) {
        settingsStore.setBoolean(key, value)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean = settingsStore.getBoolean(key, defValue)
}
