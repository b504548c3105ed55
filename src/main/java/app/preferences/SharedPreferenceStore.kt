/*
 * Implements PreferenceStore directly over an Android SharedPreferences, with each method
 * @Synchronized on the store instance so calls from different threads run one at a time. Writes go
 * through edit() and apply(), which updates memory at once and persists in the background. Int-key
 * methods resolve a string resource id into the key first.
 */
package app.preferences

import android.content.SharedPreferences
import android.content.res.Resources

class SharedPreferenceStore(private val resources: Resources, private val sharedPreferences: SharedPreferences) : PreferenceStore {
    // Preference management
    @Synchronized
    override fun getBoolean(key: String, defaultValue: Boolean) = sharedPreferences.getBoolean(key, defaultValue)

    @Synchronized
    override fun getInt(key: String, defaultValue: Int) = sharedPreferences.getInt(key, defaultValue)

    @Synchronized
    override fun getLong(key: String, defaultValue: Long) = sharedPreferences.getLong(key, defaultValue)

    @Synchronized
    override fun getString(key: String, defaultValue: String?) = sharedPreferences.getString(key, defaultValue)

    @Synchronized
    override fun putString(key: String, value: String?) = sharedPreferences.edit()
            .putString(key, value).apply()

    @Synchronized
    override fun putBoolean(key: String, value: Boolean) = sharedPreferences.edit()
            .putBoolean(key, value).apply()

    @Synchronized
    override fun putInt(key: String, value: Int) = sharedPreferences.edit()
            .putInt(key, value).apply()

    @Synchronized
    override fun putLong(key: String, value: Long) = sharedPreferences.edit()
            .putLong(key, value).apply()

    /**
     * Copies the key set of all into a new list, so later writes don't change it.
     */
    @Synchronized
    override fun getAllKeys() = sharedPreferences.all.keys.toList()

    /**
     * Calling the synchronized getBoolean from here re-enters the same monitor, which the JVM
     * allows; an unknown resource id makes Resources throw NotFoundException.
     */
    @Synchronized
    override fun getBooleanByResource(key: Int, defaultValue: Boolean) = getBoolean(resolveResourceString(key), defaultValue)

    @Synchronized
    override fun getStringByResource(key: Int, defaultValue: String?) =
            getString(resolveResourceString(key), defaultValue)

    /**
     * Not part of PreferenceStore, so callers need a SharedPreferenceStore reference to use it.
     */
    @Synchronized
    fun getIntByResource(key: Int, defaultValue: Int) = getInt(resolveResourceString(key), defaultValue)

    @Synchronized
    override fun putStringByResource(key: Int, value: String?) = putString(resolveResourceString(key), value)

    @Synchronized
    override fun remove(key: String) = sharedPreferences.edit().remove(key).apply()

    @Synchronized
    override fun remove(key: Int) = sharedPreferences.edit().remove(resolveResourceString(key)).apply()

    private fun resolveResourceString(key: Int) = resources.getString(key)
}
