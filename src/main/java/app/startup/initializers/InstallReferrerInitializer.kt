/*
 * Runs the injected install-referrer service's init as the startup task named
 * InitializeInstallReferrerService, and does nothing else.
 */
package app.startup.initializers

import app.startup.InitializationTask
import com.raltalor.purple.android.installreferrer.InstallReferrerService

/**
 * Initializer for initializing [InstallReferrerService].
 *
 * @param installReferrerService used for initialization
 */
class InstallReferrerInitializer(private val installReferrerService: InstallReferrerService) : InitializationTask("InitializeInstallReferrerService") {

    override suspend fun performInitialization() {
        installReferrerService.init()
    }

}
