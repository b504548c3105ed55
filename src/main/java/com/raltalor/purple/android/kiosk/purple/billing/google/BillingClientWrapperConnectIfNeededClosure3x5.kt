/*
 * Suspending predicate over ServiceConnectionState that returns true only for CONNECTED and false
 * for every other state.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal class BillingClientWrapperConnectIfNeededClosure3x5 : suspend (ServiceConnectionState) -> Boolean {
    override suspend fun invoke(state: ServiceConnectionState): Boolean =
        state == ServiceConnectionState.CONNECTED
}
