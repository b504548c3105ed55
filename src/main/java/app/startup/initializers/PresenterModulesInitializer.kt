/*
 * Initializes each presenter that the PresenterManager lists, then registers it with the
 * application for activity lifecycle callbacks, all as one startup task.
 */
package app.startup.initializers

import android.app.Application
import presenters.PresenterManager
import app.startup.InitializationTask
import javax.inject.Provider

/**
 * Initializer for initializing presenters.
 *
 * @param application used for initialization
 * @param presenterManagerProvider providing [PresenterManager]
 */
class PresenterModulesInitializer(
    private val application: Application,
    private val presenterManagerProvider: Provider<PresenterManager>
) : InitializationTask("InitializePresenterModules") {

    override suspend fun performInitialization() {
        val presenters = presenterManagerProvider.get().getPresenters()
        for (presenter in presenters) {
            // Initialization comes before registration, so lifecycle callbacks reach a presenter
            // only after initialize has run on it.
            presenter.initialize(application)
            application.registerActivityLifecycleCallbacks(presenter)
        }
    }

}
