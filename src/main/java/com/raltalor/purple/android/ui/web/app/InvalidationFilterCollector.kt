/*
 * Forwards a (previous, new) login-state pair unchanged only when it completes a logout, completes
 * a login, or moves a logged-in session to invalid credentials.
 */
package com.raltalor.purple.android.ui.web.app

import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only the events we react to (login, logout, credential invalidation).
 */
class InvalidationFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast only verifies that the value is a Pair, so upstream must supply
        // LoginState pairs.
        val (prevState, newState) = value as Pair<LoginState, LoginState>
        val shouldRefresh =
            when {
                prevState == LoginState.LOGGING_OUT && newState == LoginState.LOGGED_OUT ->
                    true

                prevState == LoginState.LOGGING_IN && newState == LoginState.LOGGED_IN ->
                    true

                // For example, (LOGGED_IN, LOGGED_IN_INVALID_CREDENTIALS) passes, while
                // (LOGGED_OUT, LOGGED_IN) matches no branch and is dropped.
                prevState == LoginState.LOGGED_IN && newState == LoginState.LOGGED_IN_INVALID_CREDENTIALS ->
                    true

                else -> false
            }
        if (shouldRefresh) {
            collector.emit(value)
        }
    }
}
