/*
 * Builds, only when invoked, the log text for a failed Google Play receipt upload.
 */
package com.raltalor.purple.android.kiosk.purchases

internal class CatalogPurchasesManagerUpdateClosure4(
    private val exception: Exception
) : () -> Any? {

    override fun invoke(): Any? {
        return "Error uploading Google Play receipts: ${exception.message}"
    }
}
