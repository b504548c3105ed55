/*
 * Collector that emits SyncReason.Manual once for each SubscriptionCodesChanged value and discards
 * the value itself.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionCodesChangedToManualCollector<T>(
    private val downstream: FlowCollector<DefaultKioskManager.SyncReason.Manual>
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // For any other type the cast fails with ClassCastException, which propagates through the
        // upstream flow's emit call.
        value as SubscriptionCodeManager.SubscriptionCodesChanged
        downstream.emit(DefaultKioskManager.SyncReason.Manual)
    }
}
