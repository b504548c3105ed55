package com.raltalor.purple.android.ui.web.media

import com.raltalor.purple.android.media.audio.BackgroundAudioService
import kotlinx.coroutines.flow.FlowCollector

// Converts each playback state of the service into the status passed on to the collector.
class StatusCollector(
    private val collector: FlowCollector<Status>,
    private val mjsi: MediaJavaScriptInterface,
) : FlowCollector<BackgroundAudioService.Status> {
    /**
     * Statuses are converted and emitted in arrival order. Each emission suspends until the
     * downstream collector has accepted it.
     */
    override suspend fun emit(value: BackgroundAudioService.Status) {
        collector.emit(with(mjsi) { value.toStatusDto() })
    }
}
