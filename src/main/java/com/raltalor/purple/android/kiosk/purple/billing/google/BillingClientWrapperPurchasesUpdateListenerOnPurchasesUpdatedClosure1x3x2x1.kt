/*
 * Builds the message for the outcome of acknowledging a purchase: its SKUs, the success flag
 * reported by isSuccess, and the library's debug message.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

internal class BillingClientWrapperPurchasesUpdateListenerOnPurchasesUpdatedClosure1x3x2x1(
    private val purchase: Purchase,
    private val billingResult: BillingResult
) : () -> String {
    override fun invoke(): String =
        "acknowledgePurchase[${purchase.skus}] result: ${billingResult.isSuccess()} (${billingResult.debugMessage})"
}
