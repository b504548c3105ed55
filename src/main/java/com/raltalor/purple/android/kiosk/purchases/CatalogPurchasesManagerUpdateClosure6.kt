/*
 * Builds, only when invoked, the log text for a failed entitlement login check.
 */
package com.raltalor.purple.android.kiosk.purchases

internal class CatalogPurchasesManagerUpdateClosure6(
    private val exception: Exception
) : () -> Any? {

    override fun invoke(): Any? {
        return "Error verifying entitlement login: ${exception.message}"
    }
}
