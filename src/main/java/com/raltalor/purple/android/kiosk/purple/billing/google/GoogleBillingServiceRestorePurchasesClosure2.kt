/*
 * Supplies fixed text naming the restore-purchases operation when invoked as a message lambda.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

/**
 * Message for restoring purchases.
 */
internal object GoogleBillingServiceRestorePurchasesClosure2 : () -> Any? {
    override fun invoke(): Any? {
        return "restorePurchases"
    }
}
