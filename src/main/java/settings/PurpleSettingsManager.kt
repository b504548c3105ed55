package settings

import android.app.Application
import app.preferences.PreferenceStore
import com.raltalor.purple.android.config.SettingsStore
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The user's settings, kept in [preferenceStore]; keys are given as strings or as string resources of [application].
 * Each change is reported to the registered [SettingsStore.OnSettingChangedListener]s.
 */
class PurpleSettingsManager(
    private val application: Application,
    private val preferenceStore: PreferenceStore
) : SettingsStore {

    private val listeners = CopyOnWriteArrayList<SettingsStore.OnSettingChangedListener>()

    override fun addSettingListener(updateListener: SettingsStore.OnSettingChangedListener) {
        listeners.add(updateListener)
    }

    override fun getStringRes(keyRes: Int, defValue: String): String = getString(application.getString(keyRes), defValue)

    override fun setStringRes(keyRes: Int, value: String) = setString(application.getString(keyRes), value)

    override fun getString(key: String, defValue: String): String = preferenceStore.getString(key, defValue) ?: defValue

    override fun setString(key: String, value: String) {
        preferenceStore.putString(key, value)
        notifyChanged(key)
    }

    override fun getIntRes(keyRes: Int, defValue: Int): Int = getInt(application.getString(keyRes), defValue)

    override fun getInt(key: String, defValue: Int): Int = preferenceStore.getInt(key, defValue)

    override fun setInt(key: String, value: Int) {
        preferenceStore.putInt(key, value)
        notifyChanged(key)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferenceStore.getBoolean(key, defaultValue)

    override fun getBooleanRes(keyRes: Int, defaultValue: Boolean): Boolean =
        getBoolean(application.getString(keyRes), defaultValue)

    override fun setBooleanRes(keyRes: Int, value: Boolean) = setBoolean(application.getString(keyRes), value)

    override fun getBooleanOrNull(key: String): Boolean? =
        if (key in preferenceStore.getAllKeys()) preferenceStore.getBoolean(key, false) else null

    override fun setBoolean(key: String, value: Boolean) {
        preferenceStore.putBoolean(key, value)
        notifyChanged(key)
    }

    private fun notifyChanged(key: String) {
        listeners.forEach { it.onSettingChanged(key) }
    }
}
