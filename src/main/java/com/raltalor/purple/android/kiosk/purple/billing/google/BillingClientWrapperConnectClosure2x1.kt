/*
 * Bridges the billing library's connection callbacks into a suspended coroutine: whichever
 * callback arrives first resumes the held continuation, either with a ServiceConnectionState or
 * with an exception. Each path first checks isActive, because a continuation that was already
 * resumed or cancelled must not be resumed again; resuming twice would throw. So a disconnect that
 * follows a successful setup, or any callback after the waiter was cancelled, is only logged and
 * otherwise dropped.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.raltalor.purple.android.kiosk.purple.billing.google.ServiceConnectionState.CONNECTED
import com.raltalor.purple.android.kiosk.purple.billing.google.ServiceConnectionState.DISCONNECTED
import com.raltalor.purple.android.kiosk.purple.billing.google.ServiceConnectionState.UNAVAILABLE
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Conforms to the classic [BillingClientStateListener] but reports corresponding callbacks to the
 * given [continuation].
 */
class BillingClientWrapperConnectClosure2x1 internal constructor(
    private val continuation: CancellableContinuation<ServiceConnectionState>
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        BillingClientWrapper.logger.trace {
            "onBillingSetupFinished[" +
                "responseCode=${billingResult.responseCode}, " +
                "debugMessage=${billingResult.debugMessage}" +
                "]"
        }
        // BILLING_UNAVAILABLE resumes with UNAVAILABLE and OK with CONNECTED; every other response
        // code fails the waiter with the exception built by toBillingException, so callers see
        // errors rather than a state.
        when (billingResult.responseCode) {
            BillingResponseCode.BILLING_UNAVAILABLE -> {
                if (continuation.isActive) {
                    continuation.resume(UNAVAILABLE)
                }
            }
            BillingResponseCode.OK -> {
                if (continuation.isActive) {
                    continuation.resume(CONNECTED)
                }
            }
            else -> {
                if (continuation.isActive) {
                    continuation.resumeWithException(billingResult.toBillingException())
                }
            }
        }
    }

    /**
     * Only reaches the waiter if setup has not yet finished; in that case it resumes with
     * DISCONNECTED instead of hanging.
     */
    override fun onBillingServiceDisconnected() {
        BillingClientWrapper.logger.trace { "onBillingServiceDisconnected" }
        if (continuation.isActive) {
            continuation.resume(DISCONNECTED)
        }
    }
}
