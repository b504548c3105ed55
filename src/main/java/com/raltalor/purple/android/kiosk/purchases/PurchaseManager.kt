package com.raltalor.purple.android.kiosk.purchases

import com.github.michaelbull.result.Result as Result2
import android.app.Activity
import app.purchases.di.ConsumeOptions
import com.raltalor.purple.android.kiosk.purple.billing.ProductDetails
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import com.raltalor.purple.android.kiosk.purple.billing.ProrationMode
import kotlinx.coroutines.flow.SharedFlow

/**
 * This interface provides access to purchase related operations.
 */
interface PurchaseManager {

    /**
     * This event will be emitted whenever a purchase has happened.
     */
    fun getSubscriptionCodes(): SharedFlow<PurchaseEvent>

    /**
     * Update purchases once.
     *
     * @param force Whether the update is forced.
     */
    suspend fun update(force: Boolean = false)

    /**
     * Start purchase flow for a particular [productId].
     *
     * @param productId The product identifier.
     * @param consumeOptions Optional consume options for consumable products
     * @return [Result2] containing [PurchaseReceipt] in case of success or [BillingException] in case of failure.
     */
    suspend fun purchase(activity: Activity, productId: String, consumeOptions: ConsumeOptions? = null): Result2<PurchaseReceipt, BillingException>

    /**
     * Query list of product detail for given [productIds]
     */
    suspend fun queryProducts(productIds: List<String>): Map<String, ProductDetails>

    /**
     * Replace currently active subscription by subscribing to [productId].
     *
     * @param productId the new product identifier the subscription gets replaced with.
     * @param oldProductId the current active product identifier.
     * @param prorationMode the proration mode to use.
     * @return [Result2] containing [PurchaseReceipt] in case of success or [BillingException] in case of failure.
     */
    suspend fun replaceSubscription(activity: Activity, productId: String, oldProductId: String, prorationMode: ProrationMode): Result2<PurchaseReceipt?, BillingException>

    /**
     * The [PurchaseEvent] object is emitted by [subscriptionCodes] whenever a purchase has happened.
     */
    object PurchaseEvent {
        // PurchaseEvent carries no data, so this one shared instance is only a signal. This
        // toString gives logs a fixed name instead of the default class name with identity hash.
        override fun toString(): String = "PurchaseEvent"
    }

    /**
     * Callbacks for the outcome of a purchase flow. A failure reports both the product ID and a
     * FailureReason. A cancellation reports neither, so a listener that needs the product must
     * keep track of it itself.
     */
    interface PurchaseListener {
        /**
         * Indicates that the user has purchased an item.
         *
         * @param productId The product ID of the item.
         */
        fun onPurchased(productId: String)

        /**
         * Indicates that the purchase of an item has failed.
         *
         * @param productId The product ID of the item.
         * @param reason    The cause of the failure.
         */
        fun onPurchaseFailed(productId: String, reason: FailureReason)

        /**
         * Indicates that the user has cancelled the purchase flow by aborting it or
         * returning from it.
         */
        fun onPurchaseCancelled()
    }
}
