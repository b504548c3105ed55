package com.raltalor.purple.android.kiosk.purchases

import android.app.Activity
import android.app.Application
import com.raltalor.purple.android.kiosk.purple.billing.BillingService
import com.raltalor.purple.android.kiosk.purple.billing.ProductDetails
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt
import app.catalog.graphql.GooglePlayReceipt
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import com.raltalor.purple.android.kiosk.purple.billing.ProrationMode
import com.raltalor.purple.android.tracking.TrackingManager
import mu.KLogging
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import okio.ByteString.Companion.encode
import app.preferences.PreferenceStore
import app.purchases.di.ConsumeOptions
import app.purchases.di.PendingConsumeOptions
import purchasemodel.toGooglePlayReceipt
import purchasemodel.toGraphQlConsumeOptions
import com.github.michaelbull.result.Err as Failure
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.Ok as Success
import com.github.michaelbull.result.getOr as resultOrEmpty

class CatalogPurchasesManager(
    private val application: Application,
    private val graphQLCatalogRepository: GraphQLCatalogRepository,
    private val billingService: BillingService,
    private val persistentDataService: PreferenceStore,
    private val entitlementManager: EntitlementManager,
    private val trackingManager: TrackingManager,
) : PurchaseManager {

    private val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().disableHtmlEscaping().create()
    private val purchaseListeners = CopyOnWriteArraySet<PurchaseManager.PurchaseListener>()
    /**
     * With one extra slot and DROP_OLDEST, emit never suspends. A slow collector sees only the
     * latest event, and nothing is replayed to late subscribers.
     */
    private val purchaseEvents = MutableSharedFlow<PurchaseManager.PurchaseEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    companion object : KLogging() {
        // Each key holds the time in milliseconds at which the receipt with that token hash was
        // uploaded.
        private fun receiptCacheKey(purchaseTokenHash: String) = "cpm_receipt2_$purchaseTokenHash"
    }

    /**
     * Clear the stored pending consume options for the purchase manager.
     */
    private fun clearPendingConsumeOptions() {
        persistentDataService.remove("PENDING_CONSUME_OPTIONS")
    }

    /**
     * Load and return the stored pending consume options for the purchase manager (or null if not
     * available).
     */
    private fun loadPendingConsumeOptions(): PendingConsumeOptions? {
        val storedJson = persistentDataService.getString(
            "PENDING_CONSUME_OPTIONS",
            null
        )
        return if (storedJson != null) {
            // Stored JSON that cannot be parsed is deleted, so it does not fail again on every
            // update.
            try {
                gson.fromJson(storedJson, PendingConsumeOptions::class.java)
            } catch (e: Exception) {
                clearPendingConsumeOptions()
                null
            }
        } else {
            null
        }
    }

    /**
     * Returns an already existing receipt for the product if consume options are set, otherwise
     * starts the billing flow for a purchase.
     *
     * @param activity The current activity, necessary for launching the billing flow.
     * @param productId The identifier of the product to be purchased.
     * @param consumeOptions Options for consuming the product, if applicable.
     *
     * @return A Result containing the PurchaseReceipt on success or a BillingException on failure.
     */
    private suspend fun getReceiptOrPurchase(
        activity: Activity,
        productId: String,
        consumeOptions: ConsumeOptions?,
    ): Result<PurchaseReceipt, BillingException> {
        // If consume options are set, the purchase token is attempted to be restored first.
        if (consumeOptions != null) {
            // A product that is already owned is reused instead of launching the billing flow
            // again. This lets an unconsumed purchase be consumed before a new one.
            val receipts = billingService.restorePurchases()
            val purchaseToken = receipts.firstOrNull { it.productId == productId }

            if (purchaseToken != null) {
                return Success(purchaseToken)
            }
        }

        return billingService.purchase(activity, productId)
    }

    private fun notifyPurchaseFailed(
        productId: String,
        error: BillingException,
    ) {
        for (purchaseListener in purchaseListeners) {
            purchaseListener.onPurchaseFailed(
                productId,
                error.reason
            )
        }
    }

    /**
     * Handles the post-successful-purchase operation by validating and storing the purchase.
     *
     * @param productId The identifier of the purchased product.
     * @param purchaseReceipt The receipt of the successful purchase, if available.
     * @param consumeOptions Options for consuming the product, if applicable.
     *
     * @return A Result containing the PurchaseReceipt on success or a BillingException on failure.
     */
    private suspend fun handlePurchaseSuccess(
        productId: String,
        purchaseReceipt: PurchaseReceipt?,
        consumeOptions: ConsumeOptions? = null,
    ): Result<PurchaseReceipt?, BillingException> {
        // With no receipt, listeners are still told the product was purchased, but nothing is
        // validated, cached or consumed.
        if (purchaseReceipt == null) {
            purchaseEvents.emit(PurchaseManager.PurchaseEvent)
            for (purchaseListener in purchaseListeners) {
                purchaseListener.onPurchased(productId)
            }
            return Success(null)
        }

        if (consumeOptions != null) {
            // This is saved before validation so that, if validation or consumption fails or the
            // process dies, update() can still consume the item with its transactionId.
            savePendingConsumeOptions(productId, consumeOptions)
        }

        val packageName = application.packageName

        val receipt: GooglePlayReceipt = purchaseReceipt.toGooglePlayReceipt(packageName)
        val validateReceiptResult = graphQLCatalogRepository.validateReceipts(
            listOf(receipt),
            consumeOptions?.toGraphQlConsumeOptions(
                purchaseReceipt.orderId
            ),
        )

        // On failure the pending consume options stay stored, so update() can retry the
        // consumption.
        if (validateReceiptResult.hasErrors) {
            for (purchaseListener in purchaseListeners) {
                purchaseListener.onPurchaseFailed(
                    productId,
                    FailureReason.VALIDATION_FAILED
                )
            }
            return Failure(BillingException("Validation failed", FailureReason.VALIDATION_FAILED))
        }

        // if the consume options are set, the item is consumed
        if (consumeOptions != null) {
            // Consumption only happens after the backend accepted the receipt. The pending options
            // are cleared only when it succeeds; otherwise update() retries it later.
            val consumed = billingService.consumeReceipt(purchaseReceipt)
            if (consumed) {
                clearPendingConsumeOptions()
            }
        }

        // Each returned receipt's hash is stored with the current time, so later updates skip
        // re-uploading it.
        for (uploadedReceipt in validateReceiptResult.receipts) {
            saveUploadedReceipt(uploadedReceipt)
        }

        purchaseEvents.emit(PurchaseManager.PurchaseEvent)
        for (purchaseListener in purchaseListeners) {
            purchaseListener.onPurchased(productId)
        }

        return Success(purchaseReceipt)
    }

    /**
     * Store the pending consume options for the purchase manager.
     *
     * @param productId The identifier of the purchased product.
     * @param consumeOptions The options related to consuming the product.
     */
    private fun savePendingConsumeOptions(
        productId: String,
        consumeOptions: ConsumeOptions,
    ) {
        // stored so that a later update can still consume the item
        val pendingConsumeOptions = PendingConsumeOptions(
            productId = productId,
            transactionId = consumeOptions.transactionId,
        )
        persistentDataService.putString(
            "PENDING_CONSUME_OPTIONS",
            gson.toJson(pendingConsumeOptions)
        )
    }

    /**
     * Check if a given receipt has been uploaded to the backend.
     *
     * @param receipt The purchase receipt to check.
     *
     * @return True if has been uploaded already, false otherwise.
     */
    private fun isReceiptUploaded(
        receipt: PurchaseReceipt,
    ): Boolean {
        // The token is hashed as SHA-256 over its UTF-8 bytes and written as lowercase hex.
        // saveUploadedReceipt keys the cache by the hash the backend returns, so both hashes must
        // be in the same form or an uploaded receipt is never recognised.
        val purchaseTokenHash: String =
            receipt.purchaseToken.encode().sha256().hex()
        // The value -1 marks a missing entry; any stored timestamp counts as uploaded.
        return persistentDataService.getLong(
            receiptCacheKey(
                purchaseTokenHash
            ),
            -1L,
        ) != -1L
    }

    private fun saveUploadedReceipt(uploadedReceipt: GooglePlayReceiptMutation.Receipt) {
        logger.debug(CatalogPurchasesManagerSaveUploadedReceiptClosure(uploadedReceipt))
        persistentDataService.putLong(
            receiptCacheKey(
                uploadedReceipt.purchaseTokenHash
            ),
            System.currentTimeMillis(),
        )
    }

    /**
     * Replaces a subscription with a new one.
     *
     * @param activity The current activity, necessary for launching the billing flow.
     * @param productId The identifier of the new product to be purchased.
     * @param oldProductId The ID of the existing product that the new subscription will replace.
     * @param prorationMode The proration mode for subscription replacement, as specified by the user.
     *
     * @return A Result containing the PurchaseReceipt on success or a BillingException on failure.
     */
    override suspend fun replaceSubscription(
        activity: Activity,
        productId: String,
        oldProductId: String,
        prorationMode: ProrationMode
    ): Result<PurchaseReceipt?, BillingException> {
        val billingResult = billingService.subscribe(
            activity,
            productId,
            oldProductId,
            prorationMode
        )

        // Subscription replacement passes no consume options, so nothing is saved for later
        // consumption.
        return when (billingResult) {
            is Failure -> {
                notifyPurchaseFailed(productId, billingResult.error)
                billingResult
            }

            is Success -> {
                val purchaseReceipt = billingResult.value
                handlePurchaseSuccess(productId, purchaseReceipt)
            }
        }
    }

    /**
     * Queries for details of a list of product quoted by their identifiers.
     *
     * @param productIds List of product identifiers as strings.
     *
     * @return A map of product identifiers to ProductDetails.
     */
    override suspend fun queryProducts(
        productIds: List<String>,
    ): Map<String, ProductDetails> = billingService.getPrices(productIds).resultOrEmpty(emptyMap())

    /**
     * Updates the local purchase records by querying for purchases and validating them.
     *
     * @param force Flag indicating whether to force the validation of receipts.
     */
    override suspend fun update(force: Boolean) {
        try {
            val packageName = application.packageName

            val receipts = billingService.restorePurchases()
            val uploadedReceipts = mutableListOf<PurchaseReceipt>()
            val unUploadedReceipts = mutableListOf<PurchaseReceipt>()
            // With force set, every restored receipt is sent again, whether or not it is cached.
            receipts.forEach { receipt ->
                if (isReceiptUploaded(receipt) && !force) {
                    uploadedReceipts.add(receipt)
                } else {
                    unUploadedReceipts.add(receipt)
                }
            }

            val pendingConsumeOptions = loadPendingConsumeOptions()
            if (unUploadedReceipts.isNotEmpty()) {
                val googleReceipts = unUploadedReceipts.map { unUploadedReceipt ->
                    unUploadedReceipt.toGooglePlayReceipt(packageName)
                }
                // The pending receipt is looked up only among receipts being sent now. With
                // several receipts for the same product, the first one wins.
                val pendingReceipt = pendingConsumeOptions?.let { options ->
                    unUploadedReceipts.firstOrNull { it.productId == options.productId }
                }
                val pendingReceiptHash = pendingReceipt?.purchaseToken
                    ?.encode()
                    ?.sha256()
                    ?.hex()
                val validationResult =
                    graphQLCatalogRepository.validateReceipts(
                        googleReceipts,
                        if (pendingConsumeOptions != null && pendingReceipt != null) {
                            ConsumeOptions(
                                transactionId = pendingConsumeOptions.transactionId
                            ).toGraphQlConsumeOptions(
                                pendingReceipt.orderId
                            )
                        } else {
                            null
                        }
                    )
                var updated = false
                for (uploadedReceipt in validationResult.receipts) {
                    if (uploadedReceipt.success) {
                        // Only the receipt that the pending options point at is consumed, and only
                        // after the backend has confirmed its token hash succeeded.
                        if (pendingReceipt != null && pendingConsumeOptions != null && pendingReceiptHash == uploadedReceipt.purchaseTokenHash) {
                            val consumed = billingService.consumeReceipt(pendingReceipt)
                            if (consumed) {
                                clearPendingConsumeOptions()
                            }
                        }

                        saveUploadedReceipt(uploadedReceipt)
                        updated = true
                    }
                }

                // Listeners are only told when at least one receipt was newly accepted in this
                // batch.
                if (updated) {
                    for (purchaseListener in purchaseListeners) {
                        purchaseListener.onPurchaseCancelled()
                    }
                }
            }

            // The pending product may already be cached as uploaded, for example when an earlier
            // consume failed. It is consumed here without sending it to the backend again.
            val alreadyUploadedPendingReceipt = uploadedReceipts.firstOrNull {
                it.productId == pendingConsumeOptions?.productId
            }
            if (alreadyUploadedPendingReceipt != null) {
                val consumed = billingService.consumeReceipt(alreadyUploadedPendingReceipt)
                if (consumed) {
                    clearPendingConsumeOptions()
                }
            }
        } catch (e: Exception) {
            logger.error(e, CatalogPurchasesManagerUpdateClosure4(e))
        }

        // Fetch active purchases and set tracking parameters
        try {
            val appCatalogMetadata = graphQLCatalogRepository.fetchAppCatalogMetadata()
            val activePurchases = appCatalogMetadata.activePurchases

            trackingManager.setBooleanParameter(
                "HAS_ACTIVE_SUBSCRIPTION_CODE",
                activePurchases.contains(CatalogPurchaseOption.SUBSCRIPTION_CODE)
            )
            trackingManager.setBooleanParameter(
                "HAS_ACTIVE_SUBSCRIPTION",
                activePurchases.contains(CatalogPurchaseOption.APP_STORE_SUBSCRIPTION)
            )
            trackingManager.setBooleanParameter(
                "HAS_PURCHASED_ISSUE",
                activePurchases.contains(CatalogPurchaseOption.APP_STORE_PURCHASE)
            )
        } catch (e: Exception) {
            logger.error(e, CatalogPurchasesManagerUpdateClosure5(e))
        }

        // Refresh entitlement status
        try {
            // This runs last so that the entitlement check sees receipts uploaded earlier in this
            // update.
            entitlementManager.verifyLogin()
        } catch (e: Exception) {
            logger.error(e, CatalogPurchasesManagerUpdateClosure6(e))
        }
    }

    /**
     * Initiates the purchase process for a specified product.
     *
     * @param activity The current activity, necessary for launching the billing flow.
     * @param productId The identifier of the product to be purchased.
     * @param consumeOptions Options for consuming the product, if applicable.
     *
     * @return A Result containing the PurchaseReceipt on success or a BillingException on failure.
     */
    override suspend fun purchase(
        activity: Activity,
        productId: String,
        consumeOptions: ConsumeOptions?,
    ): Result<PurchaseReceipt, BillingException> {
        val purchaseResult = getReceiptOrPurchase(activity, productId, consumeOptions)

        return when (purchaseResult) {
            is Failure -> {
                notifyPurchaseFailed(productId, purchaseResult.error)
                purchaseResult
            }

            is Success -> {
                val purchaseReceipt = purchaseResult.value
                // The receipt is non-null here, so a success carries the same receipt returned
                // below.
                val billingResult = handlePurchaseSuccess(productId, purchaseReceipt, consumeOptions)

                when (billingResult) {
                    is Failure -> billingResult
                    is Success -> Success(purchaseReceipt)
                }
            }
        }
    }

    /**
     * Every completed purchase emits one event on this flow.
     */
    override fun getSubscriptionCodes() = purchaseEvents
}
