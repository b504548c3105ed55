/*
 * Cancellation callback for the OAuth wait: whatever the cause, it logs, runs onCancel,
 * unregisters the waiter and cancels the job held in jobRef, if one has been stored yet.
 */
package com.raltalor.purple.android.entitlement

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

internal class PurpleEntitlementManagerHandleOauthClosure2x2(
    private val onCancel: () -> Unit,
    private val manager: PurpleEntitlementManager,
    private val waiter: ActionUrlWaiter,
    private val jobRef: AtomicReference<Job?>,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handleCancellation(cause)
    }

    private fun handleCancellation(e: Throwable?) {
        PurpleEntitlementManager.logger.info { "Cancel OAuth flow" }
        onCancel()
        manager.actionUrlManager.removeActionUrlHandler(waiter)
        jobRef.get()?.cancel()
    }
}
