/*
 * Cold flow that emits SyncReason.Foreground once per login-state pair from upstream and ignores
 * both states, so any filtering of pairs has to be applied to its upstream.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.entitlement.EntitlementManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultKioskManagerStartListeningForCatalogChangesInlinedMapClosure2
    (private val upstream: Flow<Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>>) :
    Flow<DefaultKioskManager.SyncReason.Foreground> {

    override suspend fun collect(collector: FlowCollector<DefaultKioskManager.SyncReason.Foreground>) {
        upstream.collect(LoginStatePairToForegroundCollector(collector))
    }
}
