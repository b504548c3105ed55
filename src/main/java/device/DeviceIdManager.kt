package device

/** Provides the id of this device. */
interface DeviceIdManager {

    suspend fun init()

    fun getDeviceId(): String
}
