/*
 * Builds the message for a purchase history query from its BillingResult debug message, under the
 * querySinglePurchases label.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.PurchaseHistoryResult

internal class BillingClientWrapperQueryPurchaseHistoryClosure2x2(private val result: PurchaseHistoryResult) : () -> String {
    override fun invoke(): String = "querySinglePurchases -> ${result.billingResult.debugMessage}"
}
