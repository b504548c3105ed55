package app.startup.initializers

import android.app.Application
import app.startup.InitializationTask
import com.raltalor.purple.android.content.manager.AndroidContentManager

/**
 * Initializer for initializing [AndroidContentManager].
 *
 * @param application used for initialization of [AndroidContentManager]
 */
class ContentManagerInitializer(private val application: Application) : InitializationTask("InitializeContentManager") {

    override suspend fun performInitialization() {
        // This works on the instance that getInstance returns for this application; nothing is
        // kept here.
        AndroidContentManager.getInstance(application).initialize()
    }

}
