/*
 * Wraps a flow of service Progress values as a flow of Progress objects, converting each element
 * with the interface's toProgressDto extension while it is collected.
 */
package com.raltalor.purple.android.ui.web.media

import com.raltalor.purple.android.media.audio.BackgroundAudioService

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MediaJavaScriptInterfaceHasProgressListenersInvokeSuspendInlinedMapClosure1x1(
    private val flow: Flow<BackgroundAudioService.Progress>,
    private val mediaJavaScriptInterface: MediaJavaScriptInterface
) : Flow<Progress> {
    override suspend fun collect(collector: FlowCollector<Progress>) {
        // The upstream flow is collected again for each collector, and converted elements keep
        // their original order.
        flow.collect { value ->
            collector.emit(with(mediaJavaScriptInterface) { value.toProgressDto() })
        }
    }
}
