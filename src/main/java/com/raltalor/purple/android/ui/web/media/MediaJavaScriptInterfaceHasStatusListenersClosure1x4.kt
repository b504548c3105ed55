/*
 * Handles an error from the status flow by logging it at error level with its message; it emits
 * nothing to the collector.
 */
package com.raltalor.purple.android.ui.web.media

import kotlinx.coroutines.flow.FlowCollector

internal class MediaJavaScriptInterfaceHasStatusListenersClosure1x4 :
    suspend (FlowCollector<Status>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Status>, error: Throwable) {
        MediaJavaScriptInterface.logger.error(error) { "Error during status update: ${error.message}" }
    }
}
