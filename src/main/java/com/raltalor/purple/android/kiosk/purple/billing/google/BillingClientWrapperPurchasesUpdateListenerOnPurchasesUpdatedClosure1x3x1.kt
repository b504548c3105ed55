/*
 * Builds the message for acknowledging a purchase, listing its SKUs and the purchase's full string
 * form.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.Purchase

internal class BillingClientWrapperPurchasesUpdateListenerOnPurchasesUpdatedClosure1x3x1(private val purchase: Purchase) : () -> String {
    override fun invoke(): String = "acknowledgePurchase[${purchase.skus}] info: $purchase"
}
