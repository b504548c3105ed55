/*
 * Logs any error raised while collecting catalog change events as a warning; the collector is
 * unused and nothing is emitted or rethrown.
 */
package com.raltalor.purple.android.kiosk

import kotlinx.coroutines.flow.FlowCollector

internal class DefaultKioskManagerStartListeningForCatalogChangesClosure2 :
    suspend (FlowCollector<DefaultKioskManager.SyncReason>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<DefaultKioskManager.SyncReason>, e: Throwable) {
        DefaultKioskManager.logger.warn(e) { "Error during catalog change events: ${e.message}" }
    }
}
