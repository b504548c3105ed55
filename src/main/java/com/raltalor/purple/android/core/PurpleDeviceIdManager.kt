package com.raltalor.purple.android.core

import android.app.Application
import android.provider.Settings
import device.DeviceIdManager
import metadata.MetadataManager
import app.navigation.DialogStrings
import app.preferences.PreferenceStore
import java.math.BigInteger
import java.security.SecureRandom

/**
 * Manager for providing the device id.
 *
 * The device id is looked up in the following order:
 *
 * 1. Android Id - if not provided (can be null) or broken it looks for
 * 2. Stored id - the id stored in preferences, if missing or broken
 * 3. Random id - a random 64 bit hex id is created and stored in preferences
 *
 */
class PurpleDeviceIdManager(
    private val application: Application,
    private val persistentDataService: PreferenceStore,
    private val metadataManager: MetadataManager
) : DeviceIdManager, MetadataManager.MetadataListener {
    override suspend fun init() {
        metadataManager.addListener(this)
    }

    override fun getDeviceId(): String = deviceId

    override fun getMetadata(): Map<String, String> = mapOf("device_id" to deviceId)

    /**
     * Computed once on first use, so preferences are written at most once per instance. The JVM
     * name keeps the getter from clashing with getDeviceId().
     */
    @get:JvmName("deviceIdValue")
    private val deviceId: String by lazy {
        var deviceId: String? = Settings.Secure.getString(
            application.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        val isBrokenDeviceId =
            deviceId == null || deviceId == "9774d56d682e549c" || deviceId.length < 15

        if (isBrokenDeviceId) {
            deviceId = persistentDataService.getStringByResource(DialogStrings.deviceIdKey, null)

            // The stored value must pass the same check as the Android id.
            val isEmptyDeviceIdNotInPreferences =
                deviceId == null || deviceId == "9774d56d682e549c" || deviceId.length < 15

            if (isEmptyDeviceIdNotInPreferences) {
                deviceId = getRandomId()

                persistentDataService.putStringByResource(
                    DialogStrings.deviceIdKey,
                    deviceId
                )
            }
        }

        // Each path leaves a non-null id here.
        deviceId!!
    }

    companion object

}

private fun getRandomId(): String {
    val random = SecureRandom()
    // 64 random bits give at most 16 hex digits, and padding makes it exactly 16 (e.g. 0xabc
    // becomes "0000000000000abc"), so a stored id always passes the length check on later reads.
    return BigInteger(64, random).toString(16).padStart(16, '0')
}
