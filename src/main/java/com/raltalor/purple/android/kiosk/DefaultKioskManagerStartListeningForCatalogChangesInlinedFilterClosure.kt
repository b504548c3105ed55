/*
 * Flow of login-state pairs that, on each collect, subscribes to its upstream afresh and forwards,
 * unchanged, only the pairs that LoginStateFilterCollector lets through.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.entitlement.EntitlementManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultKioskManagerStartListeningForCatalogChangesInlinedFilterClosure
    (private val upstream: Flow<Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>>) :
    Flow<Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>> {

    override suspend fun collect(collector: FlowCollector<Pair<EntitlementManager.LoginState, EntitlementManager.LoginState>>) {
        // Nothing runs until collected, and each downstream emit suspends the upstream until that
        // value is handled.
        upstream.collect(LoginStateFilterCollector(collector))
    }
}
