/*
 * Builds the message for a purchases query from its BillingResult debug message, under the
 * querySinglePurchases label.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.PurchasesResult

internal class BillingClientWrapperQueryPurchasesOfTypeClosure2x1(private val result: PurchasesResult) : () -> String {
    override fun invoke(): String = "querySinglePurchases -> ${result.billingResult.debugMessage}"
}
