package app.startup.initializers

import app.startup.InitializationTask
import com.raltalor.purple.android.kiosk.KioskContext
import javax.inject.Provider

/**
 * Initializer for initializing the kiosk module.
 *
 * @param kioskContextProvider used for initialization of the kiosk module
 */
class KioskModuleInitializer(private val kioskContextProvider: Provider<KioskContext>) : InitializationTask("InitializeKioskModule") {

    override suspend fun performInitialization() {
        // The kiosk context is taken from the provider only when this task runs.
        kioskContextProvider.get().initialize()
    }

}
