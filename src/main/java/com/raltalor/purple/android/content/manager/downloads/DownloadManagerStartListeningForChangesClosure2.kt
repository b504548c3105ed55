/*
 * Has the shape of a Flow.catch action: it logs the upstream error through DownloadManager.logger
 * with a FlowErrorMessage and emits nothing to the collector.
 */
package com.raltalor.purple.android.content.manager.downloads

import app.content.db.DownloadRecord

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadManagerStartListeningForChangesClosure2 :
    suspend (FlowCollector<List<DownloadRecord>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<DownloadRecord>>, error: Throwable) {
        DownloadManager.logger.error(error, FlowErrorMessage(error))
    }
}
