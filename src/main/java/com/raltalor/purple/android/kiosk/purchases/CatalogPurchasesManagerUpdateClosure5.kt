/*
 * Builds, only when invoked, the log text for a failed user attributes update.
 */
package com.raltalor.purple.android.kiosk.purchases

internal class CatalogPurchasesManagerUpdateClosure5(
    private val exception: Exception
) : () -> Any? {

    override fun invoke(): Any? {
        return "Error updating user attributes: ${exception.message}"
    }
}
