/*
 * Cold flow that turns each AccountEvent from upstream into SyncReason.Launch, so it emits once
 * for every upstream event.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.account.AccountEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultKioskManagerStartListeningForCatalogChangesInlinedMapClosure
    (private val upstream: Flow<AccountEvent>) :
    Flow<DefaultKioskManager.SyncReason.Launch> {

    override suspend fun collect(collector: FlowCollector<DefaultKioskManager.SyncReason.Launch>) {
        // Errors from the upstream and from the downstream collector both propagate out of this
        // call.
        upstream.collect(AccountEventToLaunchCollector(collector))
    }
}
