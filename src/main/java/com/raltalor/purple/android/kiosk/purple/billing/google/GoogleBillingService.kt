/*
 * Implements the billing service contract on top of a Google Play billing client wrapper and keeps
 * a copy of each receipt in a private preferences file. On construction it moves receipts found in
 * the default shared preferences into that store and then deletes the old entries. Each successful
 * purchase, subscription or restore writes receipts under one key per product id, so a later
 * receipt for the same product uses the same key. Subscribing reads stored receipts to find the
 * purchase token of the product being replaced. Restoring merges the fresh Play results with
 * everything stored.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.google.gson.GsonBuilder
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.BillingService
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceContext
import com.raltalor.purple.android.kiosk.purple.billing.ProductDetails
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt
import com.raltalor.purple.android.kiosk.purple.billing.ProrationMode
import mu.KLogging
import org.json.JSONArray
import app.preferences.PreferenceStore
import app.preferences.SharedPreferenceStore
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.flatMap
import com.github.michaelbull.result.map
import com.github.michaelbull.result.onSuccess
import result.withReceipts

internal class GoogleBillingService(
    billingServiceContext: BillingServiceContext,
) : BillingService {

    /**
     * Only fields marked for exposure are serialized, so a stored receipt keeps just those fields
     * when it is written and read back.
     */
    private val gson by lazy {
        GsonBuilder().excludeFieldsWithoutExposeAnnotation().enableComplexMapKeySerialization().create()
    }

    private val context = billingServiceContext.context

    private val sharedPreferences = context
        .getSharedPreferences("purple_billing_google", Context.MODE_PRIVATE)

    private val preferenceStore: PreferenceStore = SharedPreferenceStore(context.resources, sharedPreferences)

    /**
     * Created lazily, so constructing the service and running the migration never builds the
     * billing client; the first billing call does.
     */
    private val googlePlayBilling by lazy {
        BillingClientWrapper(context)
    }

    companion object : KLogging()

    /**
     * Runs on every construction, but does nothing unless the legacy receipt list is still present
     * in the default preferences.
     */
    init {
        migratePersistedDataIfNeeded()
    }

    /**
     * Migrate persisted data from previous storage method.
     */
    private fun migratePersistedDataIfNeeded() {
        logger.debug {
            "migratePersistedDataIfNeeded"
        }
        val legacySharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val jsonArrayAsString = legacySharedPreferences.getString("GOOGLE_BILLING_PURCHASE_RECEIPTS", null)
        if (jsonArrayAsString != null) {
            logger.info {
                "Legacy receipts found, migrating: $jsonArrayAsString"
            }
            // Collects ids only for receipts that parsed, so the cleanup below can remove their
            // per-product legacy entries; entries for receipts that failed to parse are left in
            // place.
            val productIds = mutableListOf<String>()
            try {
                val jsonArray = JSONArray(jsonArrayAsString)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.optJSONObject(i)
                    if (jsonObject != null) {
                        // A per-object try lets one bad receipt be logged and skipped without
                        // stopping the rest of the migration.
                        try {
                            val receipt = GooglePurchaseReceiptFactory.create(jsonObject)
                            productIds.add(receipt.productId)
                            persistPurchaseReceipt(receipt)
                        } catch (e: Exception) {
                            logger.error(e) {
                                "Error migrating receipt: $jsonObject: ${e.message}"
                            }
                        }
                    } else {
                        logger.warn {
                            "Could not read JSON object at index $i"
                        }
                    }
                }
            } catch (e: Exception) {
                // Reached when the stored string is not a valid JSON array; the finally block
                // still deletes the legacy list, so bad data is dropped rather than retried at the
                // next start.
                logger.error(e) {
                    "Invalid data found, could not migrate: ${e.message}"
                }
            } finally {
                // Remove the legacy receipt list and the entries keyed by product id.
                legacySharedPreferences.edit().apply {
                    remove("GOOGLE_BILLING_PURCHASE_RECEIPTS")
                    productIds.forEach {
                        remove(it)
                    }
                    apply()
                }
            }
        }
    }

    /**
     * Persist the purchased receipt manually.
     *
     * @param purchaseReceipt the receipt for the purchased product
     */
    private fun persistPurchaseReceipt(purchaseReceipt: GooglePurchaseReceipt) {
        logger.debug { "persistPurchaseReceipt: $purchaseReceipt" }
        // For example, product id "pro" is stored under "receipt_pro".
        val key = "receipt_${purchaseReceipt.productId}"
        preferenceStore.putString(key, gson.toJson(purchaseReceipt))
    }

    /**
     * Persist receipts manually.
     */
    private fun persistPurchaseReceipts(purchaseReceipts: List<GooglePurchaseReceipt>) {
        logger.debug { "persistPurchaseReceipts: $purchaseReceipts" }
        purchaseReceipts.forEach { persistPurchaseReceipt(it) }
    }

    /**
     * Restore the purchase receipts from persistent storage.
     *
     * @return a list of purchase receipts
     */
    private fun restorePurchaseReceipts(): List<PurchaseReceipt> {
        logger.debug { "restorePurchaseReceipts" }
        // The prefix filter skips any other keys that share this preference file.
        val receiptKeys = preferenceStore.getAllKeys()
            .filter { it.startsWith("receipt_") }
        val receipts = mutableListOf<PurchaseReceipt>()
        receiptKeys
            .forEach { key ->
                val receipt = try {
                    val json = preferenceStore.getString(key, null).orEmpty()
                    gson.fromJson(json, GooglePurchaseReceipt::class.java)
                } catch (e: Exception) {
                    // A receipt that fails to parse is logged and left out, so the returned list
                    // holds only readable receipts, in the order the store lists its keys.
                    logger.error(e, GoogleBillingServiceRestorePurchaseReceiptsClosure3x1(key, e))
                    null
                }
                receipt?.let {
                    receipts.add(it)
                }
            }
        return receipts
    }

    override suspend fun subscribe(
        activity: Activity,
        productId: String,
        oldProductId: String?,
        prorationMode: ProrationMode
    ): Result<PurchaseReceipt?, BillingException> {
        logger.debug(GoogleBillingServiceSubscribeClosure2(activity, productId))

        // A null or blank old product id means no token; an id with no matching stored receipt
        // also yields a null token, which is passed on unchanged.
        val oldPurchaseToken = if (oldProductId != null && oldProductId.isNotBlank()) {
            val oldReceipt = restorePurchaseReceipts().find { it.productId == oldProductId }
            oldReceipt?.purchaseToken
        } else {
            null
        }

        val result = googlePlayBilling.subscribe(
            activity,
            productId,
            oldProductId,
            oldPurchaseToken,
            prorationMode
        )

        // Only a non-null receipt from a successful result is stored; the result itself is
        // returned as received.
        result.onSuccess { receipt -> receipt?.let { persistPurchaseReceipt(it) } }

        return result
    }

    override suspend fun getPrices(productIds: List<String>): Result<Map<String, ProductDetails>, BillingException> {
        logger.debug { "getPrices[productIds=$productIds]" }
        // If the in-app query fails, flatMap skips the subscription query and returns that error.
        // When both maps contain a product id, the subscription entry wins because map plus keeps
        // right-hand values.
        return googlePlayBilling
            .queryProductDetails(productIds, BillingClient.ProductType.INAPP)
            .flatMap { inAppProductDetails ->
                // In-app products and subscriptions are queried separately and merged here.
                googlePlayBilling
                    .queryProductDetails(productIds, BillingClient.ProductType.SUBS)
                    .map { subsProductDetails -> inAppProductDetails + subsProductDetails }
            }
    }

    override suspend fun restorePurchases(): List<PurchaseReceipt> {
        logger.debug { "restorePurchases" }

        // A failed in-app restore skips the subscription restore; on success the list has in-app
        // purchases first, then subscriptions.
        val result = googlePlayBilling.restoreInAppPurchases()
            .flatMap { inAppPurchases ->
                // In-app purchases and subscriptions are restored separately and merged here.
                googlePlayBilling.restoreSubscriptions()
                    .map { subscriptions -> inAppPurchases + subscriptions }
            }

        // Storing before reading back means receipts just restored are already in the stored list
        // passed to withReceipts.
        result.onSuccess {
            persistPurchaseReceipts(it)
        }

        // Combine the result with the locally persisted receipts.
        return result.withReceipts(restorePurchaseReceipts())
    }

    override suspend fun acknowledge(purchaseReceipt: PurchaseReceipt): Boolean {
        return googlePlayBilling.acknowledge(purchaseReceipt)
    }

    override suspend fun consumeReceipt(purchaseReceipt: PurchaseReceipt): Boolean {
        return googlePlayBilling.consume(purchaseReceipt)
    }

    override suspend fun purchase(
        activity: Activity,
        productId: String
    ): Result<PurchaseReceipt, BillingException> {
        logger.debug { "purchase[activity=$activity, productId=$productId]" }
        // The receipt is stored only on success; a failure is returned without touching the store.
        return googlePlayBilling.purchase(activity, productId)
            .onSuccess { purchaseReceipt ->
                persistPurchaseReceipt(purchaseReceipt)
            }
    }

}
