package com.raltalor.purple.android.kiosk.purple.billing

/** A billing operation that failed, for the given [failureReason]. */
class BillingException(
    message: String,
    failureReason: FailureReason
) : Exception(message) {
    val reason: FailureReason = failureReason
}
