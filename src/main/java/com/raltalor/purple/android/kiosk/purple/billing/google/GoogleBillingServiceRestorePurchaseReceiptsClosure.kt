/*
 * Supplies fixed text naming the restore-purchase-receipts operation when invoked as a message
 * lambda.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

/**
 * Message for restoring purchase receipts.
 */
internal object GoogleBillingServiceRestorePurchaseReceiptsClosure : () -> Any? {
    override fun invoke(): Any? {
        return "restorePurchaseReceipts"
    }
}
