/*
 * Builds a PurpleDeviceIdManager through its generated factory. The providers supply the
 * application, a SharedPreferenceStore over the default preferences and a metadata manager. Each
 * test writes the Android id into Robolectric's secure settings before building. One test reads
 * the id after init() and checks the metadata. The other checks that a generated id is saved and
 * that a new manager returns it even after the Android id is cleared.
 */
package com.raltalor.purple.android.core

import android.app.Application
import android.provider.Settings
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import app.deviceid.PurpleDeviceIdManagerFactory
import app.preferences.SharedPreferenceStore
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import metadata.PurpleMetadataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device id is the Android id, else an id kept in the preferences, and it is part of the app's metadata. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class DeviceIdTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * These preferences outlast a single manager, which is how a second manager finds the
     * generated id under device_id.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(application)

    /**
     * Every call builds a new manager, so a second call shows what survives in the preferences.
     */
    private fun deviceIdManager(metadataManager: PurpleMetadataManager = PurpleMetadataManager()): PurpleDeviceIdManager =
        PurpleDeviceIdManagerFactory.create(
            Provider { application },
            Provider { SharedPreferenceStore(application.resources, preferences) },
            Provider { metadataManager }
        ).get()

    private fun setAndroidId(androidId: String?) {
        Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, androidId)
    }

    @Test
    fun theAndroidIdIsTheDeviceIdAndPartOfTheMetadata() {
        setAndroidId("3f2a9c71b04e58d6")
        val metadataManager = PurpleMetadataManager()
        val deviceIdManager = deviceIdManager(metadataManager)

        // init() is what puts the id into the metadata checked below.
        runBlocking { deviceIdManager.init() }

        assertEquals("3f2a9c71b04e58d6", deviceIdManager.getDeviceId())
        assertEquals("3f2a9c71b04e58d6", metadataManager.getMetadata()["device_id"])
    }

    @Test
    fun withoutAValidAndroidIdAnIdIsGeneratedOnceAndKept() {
        // The manager does not take this Android id as the device id, so it generates one.
        setAndroidId("9774d56d682e549c")

        val generated = deviceIdManager().getDeviceId()

        assertNotEquals("9774d56d682e549c", generated)
        // The generated id consists only of lowercase hex digits.
        assertTrue(generated.matches(Regex("[0-9a-f]+")))
        assertEquals(generated, preferences.getString("device_id", null))
        setAndroidId(null)
        assertEquals(generated, deviceIdManager().getDeviceId())
    }
}
