package com.raltalor.purple.android.tracking

import com.raltalor.purple.android.consent.ConsentChangeEvent
import kotlinx.coroutines.flow.FlowCollector

// Catch handler for the consent changes flow: only logs the error.
internal class PurpleTrackingManagerInitClosure3 : suspend (FlowCollector<ConsentChangeEvent>, Throwable) -> Unit {
    /**
     * Nothing is emitted through the collector, and the error is not rethrown here.
     */
    override suspend fun invoke(collector: FlowCollector<ConsentChangeEvent>, error: Throwable) {
        PurpleTrackingManager.logger.error { "Error in consent changes flow: ${error.message}" }
    }
}
