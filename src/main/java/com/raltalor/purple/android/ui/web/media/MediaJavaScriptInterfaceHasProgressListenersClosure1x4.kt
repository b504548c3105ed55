/*
 * Handles an error from the progress flow by logging it at error level with its message; it emits
 * nothing to the collector.
 */
package com.raltalor.purple.android.ui.web.media

import kotlinx.coroutines.flow.FlowCollector

internal class MediaJavaScriptInterfaceHasProgressListenersClosure1x4 :
    suspend (FlowCollector<Progress>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Progress>, error: Throwable) {
        MediaJavaScriptInterface.logger.error(error) { "Error during progress update: ${error.message}" }
    }
}
