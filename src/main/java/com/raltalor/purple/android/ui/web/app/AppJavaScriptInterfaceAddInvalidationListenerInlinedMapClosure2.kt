/*
 * Adapts a flow of purchase events into a flow of Unit signals by routing each collection through
 * PurchaseEventCollector.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a signal whenever a purchase event arrives.
 */
class AppJavaScriptInterfaceAddInvalidationListenerInlinedMapClosure2(
    private val flow: Flow<PurchaseManager.PurchaseEvent>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each purchase event yields one Unit downstream, so signals keep the same count and order
        // as events.
        flow.collect(PurchaseEventCollector(collector))
    }
}
