package app.startup.initializers

import device.DeviceIdManager
import app.startup.InitializationTask
import javax.inject.Provider

/**
 * Initializer for initializing [DeviceIdManager].
 *
 * @param deviceIdManagerProvider used for initialization of [DeviceIdManager]
 */
class DeviceIdInitializer(private val deviceIdManagerProvider: Provider<DeviceIdManager>) : InitializationTask("InitializeDeviceIdManager") {

    override suspend fun performInitialization() {
        // The provider is resolved only here, so the manager is not built before this task runs.
        deviceIdManagerProvider.get().init()
    }

}
