/*
 * Keeps preferences in a SecurePreferences file named "default", opened by initialize with the
 * caller's key and a salt held in a separate PreferenceStore. initialize must run first, because
 * every other call uses the lateinit securePreferences and throws
 * UninitializedPropertyAccessException before it is set. Resource-id overloads resolve the id to
 * its string and delegate to the string-key methods, and ints and longs are passed as decimal
 * text.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.util.Base64
import com.mndfcktory.android.encryptedUserprefs.SecurePreferences
import java.security.SecureRandom

class EncryptedPreferenceStore(private val context: Context, private val persistentDataService: PreferenceStore) : InitializablePreferenceStore {
    private val resources: Resources = context.resources
    private lateinit var securePreferences: SecurePreferences

    override fun initialize(key: String) {
        openSecurePreferences("default", key, getSalt())
    }

    // Preference management
    override fun remove(key: Int) {
        securePreferences.q(resolveResourceString(key))
    }

    override fun getStringByResource(key: Int, defaultValue: String?) = getString(resolveResourceString(key), defaultValue)
    override fun getBooleanByResource(key: Int, defaultValue: Boolean) = getBoolean(resolveResourceString(key), defaultValue)
    override fun putStringByResource(key: Int, value: String?) = putString(resolveResourceString(key), value)
    override fun remove(key: String) = securePreferences.q(key)

    override fun getBoolean(key: String, defaultValue: Boolean) = securePreferences.g(key, defaultValue)
    /**
     * A null or blank result from j yields defaultValue; otherwise the text is parsed, so a stored
     * "42" becomes 42.
     */
    override fun getInt(key: String, defaultValue: Int) = securePreferences.j(key)?.takeIf { it.isNotBlank() }?.toInt() ?:
            defaultValue
    override fun getLong(key: String, defaultValue: Long) = securePreferences.j(key)?.takeIf { it.isNotBlank() }?.toLong() ?: defaultValue
    /**
     * A blank result from j is treated like null and replaced by defaultValue.
     */
    override fun getString(key: String, defaultValue: String?) = securePreferences.j(key)?.takeIf { it.isNotBlank() } ?: defaultValue
    override fun putString(key: String, value: String?) = securePreferences.n(key, value)
    override fun putBoolean(key: String, value: Boolean) = securePreferences.m(key, value)
    override fun putInt(key: String, value: Int) = securePreferences.n(key, value.toString())

    override fun putLong(key: String, value: Long) = securePreferences.n(key, value.toString())
    /**
     * Lists keys by reading SecurePreferences' private field e through reflection and casting it
     * to SharedPreferences; any failure, such as a missing field or a failed cast, returns an
     * empty list.
     */
    override fun getAllKeys() = try {
        val field = SecurePreferences::class.java.getDeclaredField("e").apply {
            isAccessible = true
        }
        val pref = field[securePreferences] as SharedPreferences
        pref.all.keys.toList()
    } catch (e: Throwable) {
        emptyList<String>()
    }

    // Encryption related functions
    private fun getSalt() = readSalt() ?: generateSalt()

    /**
     * 32 random bytes encode to 44 Base64 characters plus the trailing newline Base64.DEFAULT
     * adds, and are saved in persistentDataService, outside the encrypted file.
     */
    private fun generateSalt(): String {
        val secureRandom = SecureRandom()
        val salt = ByteArray(32)
        secureRandom.nextBytes(salt)
        val base64 = Base64.encodeToString(salt, Base64.DEFAULT)
        persistentDataService.putString("salt", base64)
        return base64
    }

    private fun readSalt() = persistentDataService.getString("salt", null)

    @Suppress("SameParameterValue")
    fun openSecurePreferences(preferenceName: String,
                              key: String,
                              salt: String) {
        securePreferences = SecurePreferences(context, preferenceName, key, salt, true)
    }

    private fun resolveResourceString(key: Int) = resources.getString(key)
    companion object
}
