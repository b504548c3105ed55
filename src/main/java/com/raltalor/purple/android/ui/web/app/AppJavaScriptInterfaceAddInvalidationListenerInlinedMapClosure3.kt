/*
 * Adapts a flow of subscription-code change notices into a flow of Unit signals by routing each
 * collection through SubscriptionCodesChangedCollector.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a signal whenever the subscription codes change.
 */
class AppJavaScriptInterfaceAddInvalidationListenerInlinedMapClosure3(
    private val flow: Flow<SubscriptionCodeManager.SubscriptionCodesChanged>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each change notice yields one Unit, in upstream order.
        flow.collect(SubscriptionCodesChangedCollector(collector))
    }
}
