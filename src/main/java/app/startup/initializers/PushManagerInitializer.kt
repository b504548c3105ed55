package app.startup.initializers

import app.startup.InitializationTask
import com.raltalor.purple.android.push.PushManager
import mu.KLogging
import javax.inject.Provider

/**
 * Initializer for initializing push related stuff.
 * @param pushManagerProvider used for initialization of [PushManager]
 */
class PushManagerInitializer(private val pushManagerProvider: Provider<PushManager>) : InitializationTask("InitializePushManager") {

    companion object : KLogging()

    override suspend fun performInitialization() {
        /**
         * The manager is built through the provider only when this task runs, not at construction.
         */
        pushManagerProvider.get().init()
    }

}
