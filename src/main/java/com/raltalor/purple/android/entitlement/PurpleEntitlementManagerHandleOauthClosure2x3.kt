/*
 * Suspending step of the OAuth flow that polls until the activity reaches CREATED, then starts a
 * job through launchWhenResumed that compares the launching intent's state query parameter with
 * expectedState. The started job is stored in jobRef so it can be cancelled later. On missing
 * intent data or a mismatched state, it cancels the login by running onCancel, unregistering the
 * waiter and failing the continuation with OAuthLoginCancelledException.
 */
package com.raltalor.purple.android.entitlement

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.lifecycle.launchWhenResumed
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal class PurpleEntitlementManagerHandleOauthClosure2x3(
    private val activity: ComponentActivity,
    private val jobRef: AtomicReference<Job?>,
    private val expectedState: String,
    private val continuation: CancellableContinuation<ActionUrl>,
    private val onCancel: () -> Unit,
    private val manager: PurpleEntitlementManager,
    private val waiter: ActionUrlWaiter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Poll until the activity has reached the CREATED state.
        do {
            val state: Lifecycle.State = activity.lifecycle.currentState
            PurpleEntitlementManager.logger.trace { "Waiting for CREATED state, currently: $state" }

            // Each pass sleeps 50 ms before the state check, so even an activity already CREATED
            // costs one delay.
            delay(50L)
        } while (state != Lifecycle.State.CREATED)

        jobRef.set(activity.launchWhenResumed {
            val data = activity.intent.data
            // Cancel the login when the intent carries no matching OAuth state value.
            if ((data == null || data.getQueryParameter("state") != expectedState) && continuation.isActive) {
                // Checking continuation.isActive first keeps this from resuming a continuation
                // that is already resumed or cancelled, for example by the waiter after a matching
                // URL.
                onCancel()
                manager.actionUrlManager.removeActionUrlHandler(waiter)
                continuation.resumeWithException(OAuthLoginCancelledException())
            }
        })
    }
}
