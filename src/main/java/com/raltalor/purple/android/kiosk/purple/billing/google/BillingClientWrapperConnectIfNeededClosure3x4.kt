/*
 * Supplies the fixed message text for the CONNECTING branch, where an attempt is already running.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal object BillingClientWrapperConnectIfNeededClosure3x4 : () -> String {
    override fun invoke(): String = "connectIfNeeded -> got lock -> CONNECTING -> wait for connection"
}
