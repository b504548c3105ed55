/*
 * Supplies the fixed message text for the branch where the connection is already CONNECTED.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal object BillingClientWrapperConnectIfNeededClosure3x6 : () -> String {
    override fun invoke(): String = "connectIfNeeded -> got lock -> CONNECTED -> done"
}
