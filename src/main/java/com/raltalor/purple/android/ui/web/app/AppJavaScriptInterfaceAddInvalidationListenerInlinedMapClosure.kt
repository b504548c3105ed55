package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Drops the (prevState, newState) pairs and emits a bare signal per event. */
class AppJavaScriptInterfaceAddInvalidationListenerInlinedMapClosure(
    private val flow: Flow<Pair<LoginState, LoginState>>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each upstream pair becomes one Unit signal; the states themselves are never inspected.
        flow.collect(InvalidationSignalCollector(collector))
    }
}
