package com.raltalor.purple.android.kiosk.purple.billing

import android.app.Activity
import com.github.michaelbull.result.Result

/**
 * A store's billing: prices, purchases and subscriptions, and the receipts of the purchases made. The app loads its
 * implementation by name (`kiosk_build_config_BILLING_SERVICE`) through a constructor taking a [BillingServiceContext].
 */
interface BillingService {

    suspend fun getPrices(productIds: List<String>): Result<Map<String, ProductDetails>, BillingException>

    suspend fun purchase(activity: Activity, productId: String): Result<PurchaseReceipt, BillingException>

    suspend fun subscribe(
        activity: Activity,
        productId: String,
        oldProductId: String?,
        prorationMode: ProrationMode
    ): Result<PurchaseReceipt?, BillingException>

    suspend fun restorePurchases(): List<PurchaseReceipt>

    suspend fun acknowledge(purchaseReceipt: PurchaseReceipt): Boolean

    /** Consumes the purchase of [purchaseReceipt], so that the product can be bought again; true on success. */
    suspend fun consumeReceipt(purchaseReceipt: PurchaseReceipt): Boolean
}
