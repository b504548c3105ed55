/*
 * Exposes pricing, purchases, subscription replacement and subscription-code management to
 * JavaScript running in the WebView. Each bridge method takes a callbackId and runs its work
 * inside one of the base class's scope launchers, keyed by that id. Parameters arrive either as a
 * JSON string decoded with gson or as a plain string array. Manager calls return Result values,
 * and failures are turned into JavascriptApiException with short string codes such as NETWORK,
 * UNKNOWN or CANCELLED. The ConnectivityService is consulted only when mapping billing failures,
 * to decide between NETWORK and UNKNOWN.
 */
package com.raltalor.purple.android.ui.web.store

import com.github.michaelbull.result.Err as Failure
import com.github.michaelbull.result.Ok as Success
import mu.KLogging
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import com.github.michaelbull.result.unwrap
import app.purchases.di.ConsumeOptions
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.JavaScriptApiUtilParseAsClosure
import com.raltalor.purple.android.ui.web.JavascriptApiException
import com.raltalor.purple.android.ui.web.gson
import com.raltalor.purple.android.ui.web.logger
import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.JsonSyntaxException
import java.net.UnknownHostException

/**
 * Bridge to expose Kiosk purchases store methods through a [WebView]:
 * prices, purchases, subscriptions and subscription codes.
 */
class StoreJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val kioskPurchasesManager: PurchaseManager,
    private val subscriptionCodesManager: SubscriptionCodeManager,
    private val connectivityService: ConnectivityService
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Returns the price details of the requested product ids; the block's return value is handed
     * to launchForResult for the given callbackId.
     */
    @JavascriptInterface
    fun getPrices(callbackId: String, jsonParams: String?) {
        // Everything below runs inside the launched block, so validation failures and manager
        // errors surface there and not in the JavaScript call itself.
        scope.launchForResult(callbackId) {
                // A malformed JSON body is logged and becomes null, so it reaches requiredArgument
                // the same way as a missing body does.
                val request = jsonParams?.let {
                    try {
                        gson.fromJson(it, ProductIdsRequest::class.java)
                    } catch (e: JsonSyntaxException) {
                        logger.error(JavaScriptApiUtilParseAsClosure(it, e))
                        null
                    }
                }

                // Validate params
                val checked = request.requiredArgument()

                // The ids must form a non-empty list before the manager is queried.
                val productIds = checked.productIds.requiredNonEmptyList { "productIds required" }

                // Only the values of the returned map are used, so an id with no entry in it
                // produces no item and is not reported as an error here.
                val details = kioskPurchasesManager.queryProducts(productIds)

                // The output follows the iteration order of the map's values, not the order of the
                // requested ids.
                PricesResult(
                    products = details.values.map { product ->
                        ProductPrice(
                            productId = product.productId,
                            price = product.price,
                            currencyCode = product.currencyCode,
                            formattedPrice = product.formattedPrice,
                            introductoryPrice = product.introductoryPrice?.let {
                                // The arguments are positional, so their order must match the
                                // IntroductoryPrice constructor; a product without an introductory
                                // price keeps null.
                                IntroductoryPrice(it.formattedPrice, it.price, it.pricePeriod, it.priceCycles)
                            },
                            trialPeriod = product.trialPeriod
                        )
                    }
                )
        }
    }

    /**
     * Adds one code and reports success only by completing; every non-success outcome is raised as
     * a JavascriptApiException with its own code.
     */
    @JavascriptInterface
    fun addSubscriptionCode(callbackId: String, jsonParams: String?) {
        scope.launchWithNoResult(callbackId) {
                val request = jsonParams?.let {
                    try {
                        gson.fromJson(it, SubscriptionCodeRequest::class.java)
                    } catch (e: JsonSyntaxException) {
                        logger.error(JavaScriptApiUtilParseAsClosure(it, e))
                        null
                    }
                }

                // Validate params
                val checked = request.requiredArgument()

                // The code is uppercased before it is sent, and that same uppercased value is
                // looked up in the result sets below, so "abc" and "ABC" are treated as one code.
                val code = checked.code?.uppercase()
                    .requiredNotBlank { "code required" }

                // The single code is sent as a one-element set; only the direct cause is
                // inspected, so a failure caused by an UnknownHostException becomes NETWORK and
                // every other failure becomes UNKNOWN.
                val result = when (val addResult = subscriptionCodesManager.addSubscriptionCodes(setOf(code))) {
                    is Success -> addResult
                    is Failure -> {
                        val error = addResult.error
                        Failure(
                            if (error.cause is UnknownHostException) {
                                JavascriptApiException("NETWORK", error.message, error)
                            } else {
                                JavascriptApiException("UNKNOWN", error.message, error)
                            }
                        )
                    }
                }.unwrap()

                // The branches are tried in order, so a code that appears in both duplicateCodes
                // and invalidCodes is reported as DUPLICATE_CODE.
                when {
                    code in result.duplicateCodes -> {
                        throw JavascriptApiException("DUPLICATE_CODE", "Code already added")
                    }
                    code in result.invalidCodes -> {
                        throw JavascriptApiException("INVALID_CODE", "Code not valid")
                    }
                    // Falling through this branch completes the block without a value, which is
                    // the success signal for launchWithNoResult.
                    code in result.addedCodes -> {
                        // Code success
                    }
                    else -> {
                        // Reached when the manager succeeded but listed the code in none of the
                        // three sets.
                        throw JavascriptApiException("UNKNOWN_CODE", "Code could not be added")
                    }
                }
        }
    }

    /**
     * Batch form of addSubscriptionCode: codes are neither uppercased nor validated, toSet drops
     * repeated entries, and the outcome is returned as a JSON string.
     */
    @JavascriptInterface
    fun addSubscriptionCodes(callbackId: String, codes: Array<String>) {
        scope.launchForStringResult(callbackId) {
                // Failures map to NETWORK or UNKNOWN the same way as in the single-code method;
                // unwrap returns the success value and throws on a Failure.
                val result = when (val addResult = subscriptionCodesManager.addSubscriptionCodes(codes.toSet())) {
                    is Success -> addResult
                    is Failure -> {
                        val error = addResult.error
                        Failure(
                            if (error.cause is UnknownHostException) {
                                JavascriptApiException("NETWORK", error.message, error)
                            } else {
                                JavascriptApiException("UNKNOWN", error.message, error)
                            }
                        )
                    }
                }.unwrap()

                // Success means at least one code was added; for example, with ["A", "B"] where A
                // is added and B is invalid, isSuccess is true. An empty input array yields
                // isSuccess false with message UNKNOWN.
                val issueEntry = if (result.addedCodes.isNotEmpty()) {
                    // Codes success
                    SubscriptionCodesResult(isSuccess = true)
                } else {
                    SubscriptionCodesResult(isSuccess = false, message = "UNKNOWN")
                }

                gson.toJson(issueEntry)
        }
    }

    /**
     * Removes one uppercased code and completes without a value unless the code is unknown to the
     * manager.
     */
    @JavascriptInterface
    fun removeSubscriptionCode(callbackId: String, jsonParams: String?) {
        scope.launchWithNoResult(callbackId) {
                val request = jsonParams?.let {
                    try {
                        gson.fromJson(it, SubscriptionCodeRequest::class.java)
                    } catch (e: JsonSyntaxException) {
                        logger.error(JavaScriptApiUtilParseAsClosure(it, e))
                        null
                    }
                }

                // Validate params
                val checked = request.requiredArgument()

                // Uppercasing here keeps removal consistent with how addSubscriptionCode stored
                // the code.
                val code = checked.code?.uppercase()
                    .requiredNotBlank { "code required" }

                val result =
                    when (val removeResult = subscriptionCodesManager.removeSubscriptionCodes(setOf(code))) {
                        is Success -> removeResult
                        is Failure -> {
                            val error = removeResult.error
                            Failure(
                                if (error.cause is UnknownHostException) {
                                    JavascriptApiException("NETWORK", error.message, error)
                                } else {
                                    JavascriptApiException("UNKNOWN", error.message, error)
                                }
                            )
                        }
                    }.unwrap()

                // Only unknownCodes is checked, so any other successful outcome counts as a
                // completed removal.
                if (code in result.unknownCodes) {
                    throw JavascriptApiException("UNKNOWN_CODE")
                }
        }
    }

    /**
     * Batch removal; like addSubscriptionCodes it passes codes through unchanged and reports
     * isSuccess true if at least one code was removed.
     */
    @JavascriptInterface
    fun removeSubscriptionCodes(callbackId: String, codes: Array<String>) {
        scope.launchForStringResult(callbackId) {
                val result = when (val removeResult = subscriptionCodesManager.removeSubscriptionCodes(codes.toSet())) {
                    is Success -> removeResult
                    is Failure -> {
                        val error = removeResult.error
                        Failure(
                            if (error.cause is UnknownHostException) {
                                JavascriptApiException("NETWORK", error.message, error)
                            } else {
                                JavascriptApiException("UNKNOWN", error.message, error)
                            }
                        )
                    }
                }.unwrap()

                val issueEntry = if (result.removedCodes.isNotEmpty()) {
                    // Codes success
                    SubscriptionCodesResult(isSuccess = true)
                } else {
                    SubscriptionCodesResult(isSuccess = false, message = "UNKNOWN")
                }

                gson.toJson(issueEntry)
        }
    }

    /**
     * Returns the stored codes as plain strings, ordered by SubscriptionCodeComparator.
     */
    @JavascriptInterface
    fun getSubscriptionCodes(callbackId: String) {
        scope.launchForResult(callbackId) {
                val subscriptionCodes = subscriptionCodesManager.getSubscriptionCodes()
                    .sortedWith(SubscriptionCodeComparator())
                    .map { it.code }
                SubscriptionCodes(subscriptionCodes)
        }
    }

    /**
     * Starts a purchase of one product; if consumeOptions is present, its contentIds must be a
     * non-empty list.
     */
    @JavascriptInterface
    fun purchase(callbackId: String, jsonParams: String?) {
        scope.launchForResult(callbackId) {
                val request = jsonParams?.let {
                    try {
                        gson.fromJson(it, PurchaseRequest::class.java)
                    } catch (e: JsonSyntaxException) {
                        logger.error(JavaScriptApiUtilParseAsClosure(it, e))
                        null
                    }
                }

                // Validate params
                val checked = request.requiredArgument()

                val productId = checked.productId.requiredNotBlank { "productId required" }

                // Leaving consumeOptions out of the JSON passes null to the manager, which is
                // distinct from sending an empty contentIds list.
                val consumeOptions = checked.consumeOptions?.let { options ->
                    ConsumeOptions(
                        contentIds = options.contentIds.requiredNonEmptyList { "contentIds required" }
                    )
                }

                // The cast requires the WebView to have been created with an Activity context; any
                // other context throws ClassCastException inside the launched block.
                val activity = webView.context as Activity
                val purchaseResult = kioskPurchasesManager.purchase(
                    activity = activity,
                    productId = productId,
                    consumeOptions = consumeOptions
                )
                // A successful receipt is reduced to its product id and purchase token; a failure
                // passes through unchanged until the next step.
                val mappedResult = when (purchaseResult) {
                    is Success -> {
                        val receipt = purchaseResult.value
                        Success(
                            PurchaseResult(
                                productId = receipt.productId,
                                token = receipt.purchaseToken
                            )
                        )
                    }
                    is Failure -> purchaseResult
                }
                // Billing failures are translated into JavaScript error codes by
                // toJavascriptApiException before unwrap is called.
                when (mappedResult) {
                    is Success -> mappedResult
                    is Failure -> {
                        Failure(this@StoreJavaScriptInterface.toJavascriptApiException(mappedResult.error))
                    }
                }.unwrap()
        }
    }

    /**
     * Replaces an existing subscription with productId; oldProductId and prorationMode are both
     * mandatory.
     */
    @JavascriptInterface
    fun subscribe(callbackId: String, jsonParams: String?) {
        scope.launchForResult(callbackId) {
                val request = jsonParams?.let {
                    try {
                        gson.fromJson(it, SubscribeRequest::class.java)
                    } catch (e: JsonSyntaxException) {
                        logger.error(JavaScriptApiUtilParseAsClosure(it, e))
                        null
                    }
                }

                // Validate params
                val checked = request.requiredArgument()

                val productId = checked.productId.requiredNotBlank { "productId required" }

                // Copying these into locals lets the compiler treat them as non-null after the
                // check below.
                val oldProductId = checked.oldProductId
                val prorationMode = checked.prorationMode
                // Either a blank or missing oldProductId or a missing prorationMode fails the call
                // before any billing work starts.
                if (oldProductId.isNullOrBlank() || prorationMode == null) {
                    throw IllegalArgumentException("Both oldProductId and prorationMode are required")
                }

                val activity = webView.context as Activity
                val result = kioskPurchasesManager.replaceSubscription(
                    activity = activity,
                    productId = productId,
                    oldProductId = oldProductId,
                    prorationMode = prorationMode
                )

                val mappedResult = when (result) {
                    is Success -> {
                        // The receipt may be null on success; the requested productId is then
                        // reported and token is null.
                        val receipt = result.value
                        Success(
                            PurchaseResult(
                                productId = receipt?.productId ?: productId,
                                token = receipt?.purchaseToken
                            )
                        )
                    }
                    is Failure -> result
                }
                when (mappedResult) {
                    is Success -> mappedResult
                    is Failure -> {
                        Failure(this@StoreJavaScriptInterface.toJavascriptApiException(mappedResult.error))
                    }
                }.unwrap()
        }
    }

    /**
     * Maps each billing FailureReason to a code string. Because when is used as an expression over
     * the enum, every reason must be listed, so adding a reason will not compile until it is
     * mapped here.
     */
    private fun toJavascriptApiException(error: BillingException): Throwable {
        return when (error.reason) {
            // Each specific reason keeps the original message and carries the BillingException as
            // the cause.
            FailureReason.VALIDATION_FAILED -> {
                JavascriptApiException(
                    code = "VALIDATION_FAILED",
                    message = error.message,
                    cause = error
                )
            }
            FailureReason.CANCELLED -> {
                JavascriptApiException(
                    code = "CANCELLED",
                    message = error.message,
                    cause = error
                )
            }
            FailureReason.ITEM_ALREADY_OWNED -> {
                JavascriptApiException(
                    code = "ALREADY_OWNED",
                    message = error.message,
                    cause = error
                )
            }
            FailureReason.UNKNOWN_PRODUCT -> {
                JavascriptApiException(
                    code = "UNKNOWN_PRODUCT",
                    message = error.message,
                    cause = error
                )
            }

            // For these reasons the code depends on connectivity at the moment of mapping, not at
            // the moment the billing call failed.
            FailureReason.DEVELOPER_ERROR,
            FailureReason.ITEM_NOT_OWNED,
            FailureReason.BILLING_UNAVAILABLE,
            FailureReason.UNSUPPORTED,
            FailureReason.UNKNOWN -> {
                // For example, BILLING_UNAVAILABLE on a connected device with message "x" gives
                // code UNKNOWN and message "x (BILLING_UNAVAILABLE)"; a null message gives "
                // (BILLING_UNAVAILABLE)".
                if (connectivityService.isConnected()) {
                    // Do not treat these as network failures if device is usable.
                    JavascriptApiException(
                        code = "UNKNOWN",
                        message = "${error.message ?: ""} (${error.reason})",
                        cause = error
                    )
                } else {
                    // When the device is offline and the message is null, the text becomes
                    // "Network unavailable (UNKNOWN)" for reason UNKNOWN.
                    JavascriptApiException(
                        code = "NETWORK",
                        message = "${error.message ?: "Network unavailable"} (${error.reason})",
                        cause = error
                    )
                }
            }
        }
    }

    companion object : KLogging()
}
