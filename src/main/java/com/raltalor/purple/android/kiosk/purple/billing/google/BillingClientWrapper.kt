/*
 * Wraps the Google Play BillingClient in suspending calls that return Result values or Booleans.
 * Every store call first goes through connectIfNeeded, which runs connection attempts one at a
 * time under a mutex and keeps the shared connection state; without a connection, a query fails
 * with BILLING_UNAVAILABLE and acknowledge or consume return false. The Play Store reports
 * purchases to the client's listener, which emits them on a shared flow and acknowledges the
 * unacknowledged ones in the background. launchBillingFlow subscribes to that flow before it shows
 * the purchase screen and takes the first matching update. Store products and purchases are mapped
 * to GooglePriceInfo and GooglePurchaseReceipt.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.raltalor.purple.android.catalog.type.PurchaseType
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import com.raltalor.purple.android.kiosk.purple.billing.ProductDetails
import com.raltalor.purple.android.kiosk.purple.billing.ProrationMode
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mu.KLogging
import com.github.michaelbull.result.Err as Failure
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.Ok as Success

/**
 * The Google Play [BillingClient] behind suspending calls: connects when needed, and turns the purchases the Play
 * Store reports into [GooglePurchaseReceipt]s.
 */
internal class BillingClientWrapper(context: Context) {

    companion object : KLogging()

    /**
     * The connection state that all callers share. In this class it changes only inside
     * connectIfNeeded while connectionLock is held.
     */
    internal val _connectionState = MutableStateFlow(ServiceConnectionState.DISCONNECTED)

    /**
     * Lets only one caller at a time check or change the connection, so two calls never start two
     * connections at once.
     */
    private val connectionLock = Mutex()

    /**
     * Runs the background acknowledgements. The SupervisorJob keeps one failing acknowledgement
     * from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The purchases the Play Store reported, with the result of the billing flow. */
    private val purchaseUpdates = MutableSharedFlow<Pair<BillingResult, List<Purchase>>>(extraBufferCapacity = 8)

    /**
     * It is declared before billingClient, whose builder registers it as the listener, so the
     * listener already exists when the client is built.
     */
    internal val purchasesUpdateListener = PurchasesUpdateListener()

    /**
     * The client accepts pending purchases. The listener and queryPurchasesOfType pass on only
     * PURCHASED ones, so pending purchases never become receipts.
     */
    internal val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdateListener)
        .enablePendingPurchases()
        .build()

    /** Receives the purchases of the billing flows, acknowledges them and hands them to the waiting purchase. */
    internal inner class PurchasesUpdateListener : PurchasesUpdatedListener {
        /**
         * Called by the billing client with the outcome of a billing flow. It cannot suspend, so
         * it hands the update over without waiting and does the acknowledging in the scope.
         */
        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
            // A pending purchase is dropped here, so a waiting flow sees a success with an empty
            // list for it.
            val purchased = purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            // The flow replays nothing, so an update that arrives while no launchBillingFlow is
            // waiting is lost. While collectors lag, up to 8 updates are buffered; beyond that
            // tryEmit returns false and the update is dropped.
            purchaseUpdates.tryEmit(billingResult to purchased)
            scope.launch {
                // Purchases already acknowledged are skipped. The others are acknowledged one
                // after another, and each one connects first if needed.
                purchased.filter { !it.isAcknowledged }.forEach { purchase ->
                    logger.debug(BillingClientWrapperPurchasesUpdateListenerOnPurchasesUpdatedClosure1x3x1(purchase))
                    // Without a connection the purchase stays unacknowledged here; acknowledge can
                    // still be called for it later.
                    if (connectIfNeeded()) {
                        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                        // The result is only logged. A failed acknowledgement is not retried here.
                        val result = billingClient.acknowledgePurchase(params)
                        logger.debug(BillingClientWrapperPurchasesUpdateListenerOnPurchasesUpdatedClosure1x3x2x1(purchase, result))
                    }
                }
            }
        }
    }

    /**
     * Suspends until BillingClientWrapperConnectClosure2x1, which receives the continuation,
     * resumes it. The value it resumes with becomes the new connection state in connectIfNeeded.
     */
    private suspend fun connect(): ServiceConnectionState = suspendCancellableCoroutine { continuation ->
        billingClient.startConnection(BillingClientWrapperConnectClosure2x1(continuation))
    }

    /** Connects to the Play Store unless connected; true when connected. */
    private suspend fun connectIfNeeded(): Boolean {
        logger.trace(BillingClientWrapperConnectIfNeededClosure2)
        connectionLock.withLock {
            logger.trace(BillingClientWrapperConnectIfNeededClosure3x1)
            // The state can still say CONNECTED after the client has lost its service. Checking
            // isReady turns such a stale CONNECTED into DISCONNECTED, so a new connection is made
            // instead of a call that would fail.
            if (_connectionState.value == ServiceConnectionState.CONNECTED && !billingClient.isReady) {
                _connectionState.value = ServiceConnectionState.DISCONNECTED
            }
            when (_connectionState.value) {
                // UNAVAILABLE is retried just like DISCONNECTED, so every call after the store was
                // unavailable tries to connect again.
                ServiceConnectionState.DISCONNECTED, ServiceConnectionState.UNAVAILABLE -> {
                    logger.trace(BillingClientWrapperConnectIfNeededClosure3x2)
                    _connectionState.value = ServiceConnectionState.CONNECTING
                    // A BillingException from connect() sets DISCONNECTED, so the next call tries
                    // again. Otherwise the state that connect() returns is kept.
                    _connectionState.value = try {
                        connect()
                    } catch (exception: BillingException) {
                        logger.warn(exception) { "connect failed: ${exception.message}" }
                        ServiceConnectionState.DISCONNECTED
                    }
                    logger.trace(BillingClientWrapperConnectIfNeededClosure3x3(this))
                }
                ServiceConnectionState.CONNECTING -> {
                    logger.trace(BillingClientWrapperConnectIfNeededClosure3x4)
                    // Waits, still holding the lock, for the first state that
                    // BillingClientWrapperConnectIfNeededClosure3x5 accepts.
                    _connectionState.first(BillingClientWrapperConnectIfNeededClosure3x5())
                }
                ServiceConnectionState.CONNECTED -> logger.trace(BillingClientWrapperConnectIfNeededClosure3x6)
            }
        }
        // Read after the lock is released. Only CONNECTED gives true; DISCONNECTED, UNAVAILABLE
        // and CONNECTING all count as not connected.
        return _connectionState.value == ServiceConnectionState.CONNECTED
    }

    /**
     * The failure that every query returns when connectIfNeeded reports no connection.
     */
    private fun unavailable() = BillingException("Billing unavailable", FailureReason.BILLING_UNAVAILABLE)

    private suspend fun getSkuDetails(productIds: List<String>, productType: String): Result<List<SkuDetails>, BillingException> {
        if (!connectIfNeeded()) {
            return Failure(unavailable())
        }
        val params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(productType).build()
        // The SKU query runs on the IO dispatcher through the closure. Its result carries both the
        // BillingResult and the list of details.
        val result = withContext(Dispatchers.IO) { BillingClientWrapperGetSkuDetailsClosure2(this@BillingClientWrapper, params).invoke(this) }
        return if (result.billingResult.isSuccess()) {
            // A null list on success becomes an empty list. Ids the store does not know therefore
            // give an empty success, not a failure.
            Success(result.skuDetailsList.orEmpty())
        } else {
            Failure(result.billingResult.toBillingException())
        }
    }

    /**
     * The map is keyed by SKU. For example, if ids ["a", "b"] are asked for and only "a" is known,
     * the map has one entry, "a". If a SKU appears twice, associate keeps the last one.
     */
    suspend fun queryProductDetails(productIds: List<String>, productType: String): Result<Map<String, ProductDetails>, BillingException> =
        when (val result = getSkuDetails(productIds, productType)) {
            is Failure -> result
            is Success -> Success(result.value.associate { it.sku to it.toPriceInfo() })
        }

    private suspend fun queryPurchasesOfType(productType: String): Result<List<GooglePurchaseReceipt>, BillingException> {
        if (!connectIfNeeded()) {
            return Failure(unavailable())
        }
        // Uses the library's suspending extension, so no callback is needed. A failing result is
        // logged and turned into a BillingException.
        val result = billingClient.queryPurchasesAsync(productType)
        if (!result.billingResult.isSuccess()) {
            logger.warn(BillingClientWrapperQueryPurchasesOfTypeClosure2x1(result))
            return Failure(result.billingResult.toBillingException())
        }
        // Pending purchases are left out. Each purchase that remains becomes a receipt typed by
        // the productType that was queried.
        return Success(
            result.purchasesList
                .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .map { it.toReceipt(productType) }
        )
    }

    /**
     * One-time products only; restoreSubscriptions queries the subscription type.
     */
    suspend fun restoreInAppPurchases() = queryPurchasesOfType(BillingClient.ProductType.INAPP)

    suspend fun restoreSubscriptions() = queryPurchasesOfType(BillingClient.ProductType.SUBS)

    /**
     * An in-app purchase is never a replacement, so launchBillingFlow gets no update params and no
     * old product. Its null case becomes an UNKNOWN failure, so a success always carries a
     * receipt.
     */
    suspend fun purchase(activity: Activity, productId: String): Result<GooglePurchaseReceipt, BillingException> =
        when (val result = launchBillingFlow(activity, productId, BillingClient.ProductType.INAPP, null, null)) {
            is Failure -> result
            is Success -> result.value?.let { Success(it) } ?: Failure(BillingException("No purchase", FailureReason.UNKNOWN))
        }

    suspend fun subscribe(
        activity: Activity,
        productId: String,
        oldProductId: String?,
        oldPurchaseToken: String?,
        prorationMode: ProrationMode
    ): Result<GooglePurchaseReceipt?, BillingException> {
        // Replacement params are built only when both the old product id and the old token are
        // given. oldProductId is still passed on when the token is missing, and any non-null value
        // makes launchBillingFlow accept the first update.
        val update = if (oldProductId != null && oldPurchaseToken != null) {
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldPurchaseToken)
                .setReplaceProrationMode(prorationMode.toGoogleProrationMode())
                .build()
        } else {
            null
        }
        return launchBillingFlow(activity, productId, BillingClient.ProductType.SUBS, update, oldProductId)
    }

    /**
     * Shows the Play Store's purchase screen for [productId] and waits for its outcome: the receipt of the purchase,
     * or null for a deferred subscription replacement.
     */
    private suspend fun launchBillingFlow(
        activity: Activity,
        productId: String,
        productType: String,
        update: BillingFlowParams.SubscriptionUpdateParams?,
        oldProductId: String?
    ): Result<GooglePurchaseReceipt?, BillingException> {
        // Fetches the details of this one product. An id that the store does not return gives
        // UNKNOWN_PRODUCT before any screen is shown.
        val skuDetails = when (val result = getSkuDetails(listOf(productId), productType)) {
            is Failure -> return result
            is Success -> result.value.firstOrNull { it.sku == productId }
                ?: return Failure(BillingException("Unknown product $productId", FailureReason.UNKNOWN_PRODUCT))
        }
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
        update?.let { params.setSubscriptionUpdateParams(it) }
        // The waiter starts UNDISPATCHED, so it has subscribed to purchaseUpdates before
        // launchBillingFlow runs. Since the flow replays nothing, an update emitted before it
        // subscribed would be missed.
        val (billingResult, purchases) = coroutineScope {
            val outcome = async(start = CoroutineStart.UNDISPATCHED) {
                // Accepts the first update that failed or that holds productId. During a
                // replacement (oldProductId non-null) it accepts any update, so a success without
                // productId there ends with a null receipt.
                purchaseUpdates.first { (billingResult, purchases) ->
                    !billingResult.isSuccess() || purchases.any { productId in it.skus } || oldProductId != null
                }
            }
            // launchBillingFlow is called on the main thread, as the billing library requires.
            val launched = withContext(Dispatchers.Main) { billingClient.launchBillingFlow(activity, params.build()) }
            // If the screen could not be shown, no update will come. The waiter is cancelled, and
            // the launch result becomes the outcome.
            if (!launched.isSuccess()) {
                outcome.cancel()
                return@coroutineScope launched to emptyList()
            }
            outcome.await()
        }
        // A non-success update, such as the user cancelling, becomes a failure through
        // toBillingException.
        if (!billingResult.isSuccess()) {
            return Failure(billingResult.toBillingException())
        }
        // Null when no purchase in the update holds productId.
        return Success(purchases.firstOrNull { productId in it.skus }?.toReceipt(productType))
    }

    /**
     * False when there is no connection or the store rejects the acknowledgement.
     */
    suspend fun acknowledge(purchaseReceipt: PurchaseReceipt): Boolean {
        if (!connectIfNeeded()) {
            return false
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseReceipt.purchaseToken).build()
        return billingClient.acknowledgePurchase(params).isSuccess()
    }

    /**
     * Same pattern as acknowledge, but consumes the purchase so that the product can be bought
     * again.
     */
    suspend fun consume(purchaseReceipt: PurchaseReceipt): Boolean {
        if (!connectIfNeeded()) {
            return false
        }
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseReceipt.purchaseToken).build()
        return billingClient.consumePurchase(params).billingResult.isSuccess()
    }

    /**
     * productId takes only the first of the purchase's SKUs. receiptData is the purchase's
     * original JSON, kept together with its signature.
     */
    private fun Purchase.toReceipt(productType: String) = GooglePurchaseReceipt(
        productId = skus.first(),
        purchaseType = if (productType == BillingClient.ProductType.SUBS) PurchaseType.SUBSCRIPTION else PurchaseType.SINGLE,
        purchaseToken = purchaseToken,
        receiptData = originalJson,
        signature = signature
    )

    /**
     * Prices arrive in micros and are divided by one million: 4_990_000 micros become 4.99.
     * formattedPrice is the store's display string.
     */
    private fun SkuDetails.toPriceInfo() = GooglePriceInfo(
        productId = sku,
        price = priceAmountMicros / 1_000_000.0,
        currencyCode = priceCurrencyCode,
        formattedPrice = price,
        introductoryPrice = introductoryPrice.takeIf { it.isNotEmpty() }?.let {
            // Built only when the store's formatted introductory price is non-empty. An empty
            // free-trial period likewise becomes null.
            GoogleIntroductoryPriceInfo(it, introductoryPriceAmountMicros / 1_000_000.0, introductoryPricePeriod, introductoryPriceCycles)
        },
        trialPeriod = freeTrialPeriod.takeIf { it.isNotEmpty() }
    )

    /**
     * Maps each app proration mode to the library constant of the same name. The exhaustive when
     * means a new ProrationMode value won't compile until it is mapped here.
     */
    private fun ProrationMode.toGoogleProrationMode() = when (this) {
        ProrationMode.IMMEDIATE_WITH_TIME_PRORATION -> BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION
        ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE -> BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE
        ProrationMode.IMMEDIATE_WITHOUT_PRORATION -> BillingFlowParams.ProrationMode.IMMEDIATE_WITHOUT_PRORATION
        ProrationMode.DEFERRED -> BillingFlowParams.ProrationMode.DEFERRED
        ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE -> BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE
    }
}
