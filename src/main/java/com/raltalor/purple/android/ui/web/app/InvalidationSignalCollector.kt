/*
 * Collapses each login-state pair into a bare Unit signal, discarding both states.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import kotlinx.coroutines.flow.FlowCollector

class InvalidationSignalCollector<T>(
    private val collector: FlowCollector<Unit>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not a Pair.
        val (_, _) = value as Pair<LoginState, LoginState>
        collector.emit(Unit)
    }
}
