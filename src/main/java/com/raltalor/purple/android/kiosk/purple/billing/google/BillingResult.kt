/*
 * Translates Play Billing results for callers. isSuccess tests for the OK response code.
 * toBillingException turns any other code into a BillingException that carries a FailureReason.
 * Callers check success first, because the conversion rejects an OK result.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.raltalor.purple.android.kiosk.purple.billing.BillingException
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason

/**
 * Converts [BillingResult] into [BillingException] with corresponding [FailureReason].
 *
 * @return [BillingException]
 */
internal fun BillingResult.isSuccess(): Boolean = responseCode == BillingClient.BillingResponseCode.OK

internal fun BillingResult.toBillingException(): BillingException {
    // Calling this on an OK result throws IllegalArgumentException, so callers must branch on
    // isSuccess before converting.
    require(responseCode != BillingClient.BillingResponseCode.OK) {
        "Billing result was successful"
    }
    // The disconnected, service-unavailable and timeout codes all collapse into
    // BILLING_UNAVAILABLE. ERROR and any code not listed map to UNKNOWN.
    val reason = when (responseCode) {
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> FailureReason.BILLING_UNAVAILABLE
        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> FailureReason.DEVELOPER_ERROR
        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> FailureReason.UNSUPPORTED
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> FailureReason.ITEM_ALREADY_OWNED
        BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> FailureReason.ITEM_NOT_OWNED
        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> FailureReason.UNKNOWN_PRODUCT
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> FailureReason.BILLING_UNAVAILABLE
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> FailureReason.BILLING_UNAVAILABLE
        BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> FailureReason.BILLING_UNAVAILABLE
        BillingClient.BillingResponseCode.USER_CANCELED -> FailureReason.CANCELLED
        BillingClient.BillingResponseCode.ERROR -> FailureReason.UNKNOWN
        else -> FailureReason.UNKNOWN
    }
    // A blank debug message falls back to the reason's name; for example, USER_CANCELED with an
    // empty message yields "CANCELLED (Code 1)".
    val message = debugMessage.ifBlank { reason.name }
    return BillingException(
        message = "$message (Code $responseCode)",
        failureReason = reason
    )
}
