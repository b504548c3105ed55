/*
 * Cold flow that converts each SubscriptionCodesChanged notice from upstream into
 * SyncReason.Manual and discards the notice's contents, so two changes yield two Manual emissions.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultKioskManagerStartListeningForCatalogChangesInlinedMapClosure4
    (private val upstream: Flow<SubscriptionCodeManager.SubscriptionCodesChanged>) :
    Flow<DefaultKioskManager.SyncReason.Manual> {

    override suspend fun collect(collector: FlowCollector<DefaultKioskManager.SyncReason.Manual>) {
        upstream.collect(SubscriptionCodesChangedToManualCollector(collector))
    }
}
