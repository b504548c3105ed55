/*
 * Checks that an EncryptedPreferenceStore, built over a plain SharedPreferenceStore and
 * initialized with a key string, stores values that the test cannot find in plain text in the
 * "default" preferences file. It also checks that the values read back when a store is reopened
 * with the same key. Every read goes through a fresh instance from openStore, so a value comes
 * back only if it was persisted, not because an object held it in memory. A store opened under a
 * different key gets the caller's default instead of the value.
 */
package app.preferences

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The entitlement tokens are kept encrypted under the device's key. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class SecureTokenStorageTest {

    private val context = RuntimeEnvironment.getApplication()
    private val plainStore = SharedPreferenceStore(
        context.resources,
        context.getSharedPreferences("plain", Context.MODE_PRIVATE)
    )

    /**
     * initialize has to run before any put or get, and apply returns the store already
     * initialized; each call builds a new instance.
     */
    private fun openStore(key: String) = EncryptedPreferenceStore(context, plainStore).apply { initialize(key) }

    @Test
    fun tokensAreStoredEncryptedAndReadBackWithTheDeviceKey() {
        val store = openStore("device-1")
        store.putString("PREF_ENTITLEMENT_ACCESS_TOKEN", "access-token-1")
        store.putBoolean("PREF_FLAG", true)

        // Raw contents of the "default" preferences file, read past the store. The token must not
        // appear in any value there in plain text.
        val raw = context.getSharedPreferences("default", Context.MODE_PRIVATE).all
        assertFalse(raw.values.any { it.toString().contains("access-token-1") })
        // getAllKeys is expected to give the names as they were passed in. Sorting makes the
        // comparison independent of the order the store returns them in.
        assertEquals(listOf("PREF_ENTITLEMENT_ACCESS_TOKEN", "PREF_FLAG"), store.getAllKeys().sorted())

        val reopened = openStore("device-1")
        assertEquals("access-token-1", reopened.getString("PREF_ENTITLEMENT_ACCESS_TOKEN", null))
        assertEquals(true, reopened.getBoolean("PREF_FLAG", false))

        reopened.remove("PREF_ENTITLEMENT_ACCESS_TOKEN")
        // A fresh instance after remove shows that the deletion reached storage.
        assertNull(openStore("device-1").getString("PREF_ENTITLEMENT_ACCESS_TOKEN", null))
    }

    @Test
    fun anotherKeyCannotReadTheTokens() {
        openStore("device-1").putString("PREF_ENTITLEMENT_REFRESH_TOKEN", "refresh-token-1")

        // Opened with key device-2, the value written under device-1 can't be read, and the
        // caller's default "none" comes back without an exception.
        assertEquals("none", openStore("device-2").getString("PREF_ENTITLEMENT_REFRESH_TOKEN", "none"))
    }
}
