package app.startup.initializers

import app.startup.InitializationTask
import com.raltalor.purple.android.push.PurplePushListener
import com.raltalor.purple.android.push.PushManager
import javax.inject.Provider

/**
 * Initializer for initializing the [PurplePushListener].
 *
 * @param pushManagerProvider used for initialization with push listener
 * @param pushListener used for initialization
 */
class PurplePushListenerInitializer(
    private val pushManagerProvider: Provider<PushManager>,
    private val pushListener: PurplePushListener
) : InitializationTask("InitializePurplePushListener") {

    override suspend fun performInitialization() {
        // The push manager is taken from the provider at run time, and the same listener instance
        // is registered each time this task runs.
        pushManagerProvider.get().registerPushListener(pushListener)
    }

}
