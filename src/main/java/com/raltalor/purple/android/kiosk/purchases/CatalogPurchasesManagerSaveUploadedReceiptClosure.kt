/*
 * Builds, only when invoked, a log message naming the receipt that was saved as uploaded.
 */
package com.raltalor.purple.android.kiosk.purchases

import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation

internal class CatalogPurchasesManagerSaveUploadedReceiptClosure(
    private val receipt: GooglePlayReceiptMutation.Receipt
) : () -> Any? {

    override fun invoke(): Any? {
        return "Save receipt as uploaded: $receipt"
    }
}
