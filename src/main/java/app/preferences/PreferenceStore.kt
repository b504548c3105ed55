/*
 * Key-value preference contract with typed getters that fall back to a default, setters, removal
 * and key listing. The Int-key overloads take an Android string resource id whose resolved text
 * becomes the string key.
 */
package app.preferences

interface PreferenceStore {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getInt(key: String, defaultValue: Int): Int
    fun getLong(key: String, defaultValue: Long): Long
    fun getString(key: String, defaultValue: String?): String?
    fun remove(key: String)

    fun putString(key: String, value: String?)
    fun putBoolean(key: String, value: Boolean)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun getAllKeys(): List<String>

    fun getBooleanByResource(key: Int, defaultValue: Boolean): Boolean
    fun getStringByResource(key: Int, defaultValue: String?): String?
    fun putStringByResource(key: Int, value: String?)
    fun remove(key: Int)
}
