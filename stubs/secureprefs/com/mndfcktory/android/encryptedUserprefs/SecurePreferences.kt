// Stands in for com.mndfcktory.android.encryptedUserprefs.SecurePreferences, the encrypted shared preferences
// library the app stores its entitlement tokens with (not served on Maven Central). Only the members the app calls,
// under the names it calls them: the values are encrypted with AES/GCM under a key derived (PBKDF2) from the key and
// salt the app hands over.
package com.mndfcktory.android.encryptedUserprefs

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class SecurePreferences(
    context: Context,
    preferenceName: String,
    key: String,
    salt: String,
    private val commitSynchronously: Boolean,
) {
    /** The shared preferences that hold the encrypted values (the app reads its keys by reflection). */
    private val e: SharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    private val secretKey = SecretKeySpec(
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(key.toCharArray(), salt.toByteArray(), 10000, 256))
            .encoded,
        "AES"
    )

    /** Removes [key]. */
    fun q(key: String) {
        write(e.edit().remove(key))
    }

    /** Reads the boolean stored under [key]. */
    fun g(key: String, defaultValue: Boolean): Boolean = j(key)?.toBooleanStrictOrNull() ?: defaultValue

    /** Reads and decrypts the string stored under [key]. */
    fun j(key: String): String? = e.getString(key, null)?.let { decrypt(it) }

    /** Encrypts and stores [value] under [key]; null removes it. */
    fun n(key: String, value: String?) {
        if (value == null) q(key) else write(e.edit().putString(key, encrypt(value)))
    }

    /** Stores the boolean [value] under [key]. */
    fun m(key: String, value: Boolean) {
        n(key, value.toString())
    }

    private fun write(editor: SharedPreferences.Editor) {
        if (commitSynchronously) editor.commit() else editor.apply()
    }

    private fun encrypt(value: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    private fun decrypt(value: String): String? = try {
        val data = Base64.decode(value, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, data, 0, 12))
        String(cipher.doFinal(data, 12, data.size - 12))
    } catch (exception: Exception) {
        null
    }
}
