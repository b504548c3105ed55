/*
 * Collector that sends SyncReason.Periodic downstream for each PurchaseEvent it receives, whatever
 * the event contains.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import kotlinx.coroutines.flow.FlowCollector

class PurchaseEventToPeriodicCollector<T>(
    private val downstream: FlowCollector<DefaultKioskManager.SyncReason.Periodic>
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Any other type throws ClassCastException, and then no value is emitted.
        value as PurchaseManager.PurchaseEvent
        downstream.emit(DefaultKioskManager.SyncReason.Periodic)
    }
}
