/*
 * Wraps a flow of (previous, new) login-state pairs so that collecting it routes every pair
 * through InvalidationFilterCollector, which forwards only refresh-worthy transitions.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppJavaScriptInterfaceAddInvalidationListenerInlinedFilterClosure(
    private val flow: Flow<Pair<LoginState, LoginState>>,
) : Flow<Pair<LoginState, LoginState>> {
    override suspend fun collect(collector: FlowCollector<Pair<LoginState, LoginState>>) {
        // The upstream flow is collected again on every collect call here.
        flow.collect(InvalidationFilterCollector(collector))
    }
}
