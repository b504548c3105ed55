/*
 * Supplies the fixed message text for the DISCONNECTED branch that starts a new connection.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal object BillingClientWrapperConnectIfNeededClosure3x2 : () -> String {
    override fun invoke(): String = "connectIfNeeded -> got lock -> DISCONNECTED -> start connecting"
}
