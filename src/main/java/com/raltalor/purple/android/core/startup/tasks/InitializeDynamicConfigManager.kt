/*
 * A startup task that succeeds once PurpleDynamicConfigManager.waitForLoad returns. If that takes
 * more than five seconds, withTimeout throws TimeoutCancellationException and the task fails.
 */
package com.raltalor.purple.android.core.startup.tasks

import com.raltalor.purple.android.config.PurpleDynamicConfigManager
import app.startup.InitializationTask
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

class InitializeDynamicConfigManager(
    private val dynamicConfigManager: PurpleDynamicConfigManager
) : InitializationTask("InitializeDynamicConfigManager") {

    override suspend fun performInitialization() {
        withTimeout(5.seconds) {
            dynamicConfigManager.waitForLoad()
        }
    }

}
