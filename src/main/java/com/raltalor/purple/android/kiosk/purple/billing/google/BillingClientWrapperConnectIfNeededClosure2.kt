/*
 * Supplies the fixed message text for entering connectIfNeeded.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

internal object BillingClientWrapperConnectIfNeededClosure2 : () -> String {
    override fun invoke(): String = "connectIfNeeded"
}
