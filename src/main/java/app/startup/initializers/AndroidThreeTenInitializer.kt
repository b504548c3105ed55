package app.startup.initializers

import android.app.Application
import app.startup.InitializationTask
import com.jakewharton.threetenabp.AndroidThreeTen

/**
 * Initializer for initializing [AndroidThreeTen].
 *
 * @param application used for initialization
 */
class AndroidThreeTenInitializer(private val application: Application) : InitializationTask("InitializeAndroidThreeTen") {

    /**
     * ThreeTenABP needs this before any time zone lookup, so it runs at startup.
     */
    override suspend fun performInitialization() {
        AndroidThreeTen.init(application)
    }

}
