/*
 * Filters login-state pairs, read as (old, new), and forwards each pair that passes as the
 * original, untouched pair.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.entitlement.EntitlementManager
import kotlinx.coroutines.flow.FlowCollector

// Passes on only completed logout or login transitions.
class LoginStateFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // A value that is not a Pair throws ClassCastException, and the pair's elements stay
        // untyped and are compared by equality.
        value as Pair<*, *>
        val old = value.first
        val new = value.second
        // For example, (LOGGING_IN, LOGGED_IN) passes, while (LOGGING_OUT, LOGGED_IN) and
        // (LOGGED_OUT, LOGGED_IN) are dropped.
        if ((old == EntitlementManager.LoginState.LOGGING_OUT && new == EntitlementManager.LoginState.LOGGED_OUT) ||
            (old == EntitlementManager.LoginState.LOGGING_IN && new == EntitlementManager.LoginState.LOGGED_IN)
        ) {
            downstream.emit(value)
        }
    }
}
