/*
 * Its type matches the handler that a kotlinx flow catch takes, and it reports the failure at
 * error level through the manager's shared logger.
 */
package com.raltalor.purple.android.content.manager

import kotlinx.coroutines.flow.FlowCollector
import content.storage.StorageRepository

// Logs errors raised by the storage change flow.
internal class AndroidStorageManagerListenForStorageChangesClosure3 :
    suspend (FlowCollector<StorageRepository.StorageEvent>, Throwable) -> Unit {
    /**
     * The collector is not used, so no value is emitted in place of the failure and the error is
     * not rethrown.
     */
    override suspend fun invoke(collector: FlowCollector<StorageRepository.StorageEvent>, error: Throwable) {
        AndroidStorageManager.logger().error { "Error: $error" }
    }
}
