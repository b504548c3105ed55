/*
 * Turns the page's tracking calls into work for [TrackingManager]: each method parses its JSON
 * params and checks the required key, then builds a view, action or purchase event, or sets or
 * removes a user attribute. Optional params from the page are copied onto events through
 * withParameters before any fixed purchase fields are added. Every call runs in the interface's
 * scope under the page's callbackId.
 */
package com.raltalor.purple.android.ui.web.tracking

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.analytics.SetUserAttributeParams
import app.analytics.TrackActionParams
import app.analytics.TrackPurchaseParams
import app.analytics.TrackViewParams
import app.analytics.TrackingDebugParams
import app.analytics.events.AppEvent
import com.raltalor.purple.android.tracking.BaseTrackingEvent
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.parseAs
import mu.KLogging
import purchases.PurchaseEvent
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import views.ViewEvent

/** The JavaScript interface `_tracking`: a page's views, actions, purchases and user attributes, to [TrackingManager]. */
class TrackingJavaScriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val trackingManager: TrackingManager
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    @JavascriptInterface
    fun trackView(callbackId: String, params: String?) {
        scope.launchWithNoResult(callbackId) {
            // Needs parseable params and a non-blank key; the lambdas give the messages for when
            // either is missing, as in every method here.
            val parsedParams = parseAs<TrackViewParams>(params).requiredArgument { "No valid params provided ('$params')" }
            val key = parsedParams.key.requiredNotBlank { "No valid key provided" }
            trackingManager.trackView(ViewEvent(key).withParameters(parsedParams.optionalParams))
        }
    }

    @JavascriptInterface
    fun trackAction(callbackId: String, params: String?) {
        scope.launchWithNoResult(callbackId) {
            val parsedParams = parseAs<TrackActionParams>(params).requiredArgument { "No valid params provided ('$params')" }
            val key = parsedParams.key.requiredNotBlank { "No valid key provided" }
            // An anonymous AppEvent subclass carries the action key.
            trackingManager.trackAction(object : AppEvent(key) {}.withParameters(parsedParams.optionalParams))
        }
    }

    @JavascriptInterface
    fun trackPurchase(callbackId: String, params: String?) {
        scope.launchWithNoResult(callbackId) {
            val parsedParams = parseAs<TrackPurchaseParams>(params).requiredArgument { "No valid params provided ('$params')" }
            val key = parsedParams.key.requiredNotBlank { "No valid key provided" }
            // A purchase also needs a non-blank productId besides the key.
            val productId = parsedParams.productId.requiredNotBlank { "No valid productId provided" }
            // The page's optional params go on first, then the product id and any price, currency
            // code and transaction id under the fixed names below.
            val event = PurchaseEvent(key).withParameters(parsedParams.optionalParams)
            event.putParameter(PARAMETER_PRODUCT_ID, productId)
            // The price is stored in its string form, so 4.99 becomes "4.99".
            parsedParams.price?.let { event.putParameter(PARAMETER_PRICE, it.toString()) }
            parsedParams.currencyCode?.let { event.putParameter(PARAMETER_CURRENCY_CODE, it) }
            parsedParams.transactionId?.let { event.putParameter(PARAMETER_TRANSACTION_ID, it) }
            trackingManager.trackPurchase(event)
        }
    }

    @JavascriptInterface
    fun setUserAttribute(callbackId: String, params: String?) {
        scope.launchWithNoResult(callbackId) {
            val parsedParams = parseAs<SetUserAttributeParams>(params).requiredArgument { "No valid params provided ('$params')" }
            val key = parsedParams.key.requiredNotBlank { "No valid key provided" }
            val booleanValue = parsedParams.booleanValue
            // A string value wins when both are given; with neither, the call fails with
            // IllegalArgumentException.
            when {
                parsedParams.stringValue != null -> trackingManager.setParameter(key, parsedParams.stringValue)
                booleanValue != null -> trackingManager.setBooleanParameter(key, booleanValue)
                else -> throw IllegalArgumentException("No value provided for '$key'")
            }
        }
    }

    @JavascriptInterface
    fun removeUserAttribute(callbackId: String, params: String?) {
        scope.launchWithNoResult(callbackId) {
            // Reuses SetUserAttributeParams but reads only its key; any value in it is ignored.
            val parsedParams = parseAs<SetUserAttributeParams>(params).requiredArgument { "No valid params provided ('$params')" }
            trackingManager.removeParameter(parsedParams.key.requiredNotBlank { "No valid key provided" })
        }
    }

    @JavascriptInterface
    fun setTrackingDebug(callbackId: String, params: String?) {
        scope.launchWithNoResult(callbackId) {
            val parsedParams = parseAs<TrackingDebugParams>(params).requiredArgument { "No valid params provided ('$params')" }
            // The logging flag from the params switches the tracking manager's logging.
            trackingManager.setLoggingEnabled(parsedParams.logging)
        }
    }

    /**
     * Copies each entry onto the event and returns the same event for chaining; a null map adds
     * nothing.
     */
    private fun <T : BaseTrackingEvent> T.withParameters(parameters: Map<String, String>?): T {
        parameters?.forEach { putParameter(it.key, it.value) }
        return this
    }

    /**
     * Parameter names under which trackPurchase stores its fixed purchase fields.
     */
    companion object : KLogging() {
        private const val PARAMETER_PRODUCT_ID = "PRODUCT_ID"
        private const val PARAMETER_PRICE = "PRICE"
        private const val PARAMETER_CURRENCY_CODE = "CURRENCY_CODE"
        private const val PARAMETER_TRANSACTION_ID = "TRANSACTION_ID"
    }
}
