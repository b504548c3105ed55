package com.raltalor.purple.android

import com.raltalor.purple.android.config.AppConfig
import kotlinx.coroutines.flow.FlowCollector

// Refreshes the supported action URLs whenever a new config is emitted.
internal class SupportedActionUrlsCollector(
    private val handler: NavigationActionUrlHandler
) : FlowCollector<AppConfig> {

    /**
     * The emitted config is not read. Each emission rebuilds the patterns from the handler and
     * replaces the current value.
     */
    override suspend fun emit(value: AppConfig) {
        handler.supportedActionUrls.value =
            handler.createSupportedActionUrlPatterns()
    }
}
