package app.startup.initializers

import android.app.Application
import app.startup.InitializationTask
import app.threeten.AndroidThreeTen

/**
 * Initializer for initializing [AndroidThreeTen].
 *
 * @param application used for initialization
 */
class AndroidThreeTenInitializer(private val application: Application) : InitializationTask("InitializeAndroidThreeTen") {

    override suspend fun create() {
        AndroidThreeTen.init(application)
    }

}
