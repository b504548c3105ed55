/*
 * Cold flow that maps every PurchaseManager.PurchaseEvent to SyncReason.Periodic, whatever the
 * event holds, and collects its upstream anew on each collect call.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultKioskManagerStartListeningForCatalogChangesInlinedMapClosure3
    (private val upstream: Flow<PurchaseManager.PurchaseEvent>) :
    Flow<DefaultKioskManager.SyncReason.Periodic> {

    override suspend fun collect(collector: FlowCollector<DefaultKioskManager.SyncReason.Periodic>) {
        // Emitting suspends until the downstream collector has handled the Periodic value.
        upstream.collect(PurchaseEventToPeriodicCollector(collector))
    }
}
