/*
 * Builds the message for a finished connection attempt, reading the wrapper's connection state
 * when invoked, not when this object is created.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal class BillingClientWrapperConnectIfNeededClosure3x3(private val wrapper: BillingClientWrapper) : () -> String {
    override fun invoke(): String =
        "connectIfNeeded -> got lock -> DISCONNECTED -> done connecting: ${wrapper._connectionState.value}"
}
