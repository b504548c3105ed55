/*
 * Adapts a flow of service playback states into a Status flow; each state is converted on
 * collection by StatusCollector using the interface's mapping.
 */
package com.raltalor.purple.android.ui.web.media

import com.raltalor.purple.android.media.audio.BackgroundAudioService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MediaJavaScriptInterfaceHasStatusListenersInvokeSuspendInlinedMapClosure1x1(
    private val flow: Flow<BackgroundAudioService.Status>,
    private val mjsi: MediaJavaScriptInterface,
) : Flow<Status> {
    override suspend fun collect(collector: FlowCollector<Status>) {
        flow.collect(StatusCollector(collector, mjsi))
    }
}
