package com.raltalor.purple.android.ui.web.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.raltalor.purple.android.lifecycle.launchWhenResumed
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Awaits until activity lifecycle reaches state `Lifecycle.State.CREATED`
 * and then launches coroutine that will check if authentication has been cancelled.
 *
 * Authentication is considered as cancelled when activity uri does not contain [expectedUrlPart].
 * If Authentication was cancelled, then it removes [authUrlHandler] and cancels running [continuation].
 *
 * @param activity current activity
 * @param jobRef object that wraps job that will be executed from this lambda.
 * @param expectedUrlPart part of uri that is expected to be contained in activity uri
 * @param continuation continuation of running coroutine for which cancellation will be performed
 * @param appJavaScriptInterface appJavaScriptInterface that contains reference to`actionUrlManager`
 * @param authUrlHandler authUrlHandler that will be removed on cancellation
 */
internal class AppJavaScriptInterfacePerformAuthenticationResultClosure1x1x2(
    private val activity: ComponentActivity,
    private val jobRef: AtomicReference<Job?>,
    private val expectedUrlPart: String,
    private val continuation: CancellableContinuation<String>,
    private val appJavaScriptInterface: AppJavaScriptInterface,
    private val authUrlHandler: AuthUrlHandler
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var state: Lifecycle.State
        // Polls every 100 ms until the state is exactly CREATED, so STARTED or RESUMED keep it
        // looping. Each pass still waits 100 ms after CREATED is read.
        do {
            state = activity.lifecycle.currentState
            AppJavaScriptInterface.logger.trace(AppJavaScriptInterfacePerformAuthenticationResultClosure1x1x2x1(state))
            delay(100)
        } while (state != Lifecycle.State.CREATED)
        // Replaces any job already held in jobRef with the newly launched one.
        jobRef.set(activity.launchWhenResumed {
            delay(500)
            val activityUrl = activity.intent.data?.toString()
            // A missing intent url counts as cancellation, as does a url that lacks
            // expectedUrlPart (case-sensitive match).
            if (activityUrl == null || !activityUrl.contains(expectedUrlPart)) {
                // Does nothing once the continuation is no longer active.
                if (continuation.isActive) {
                    // The handler is removed before cancelling, so it is already gone when the
                    // cancellation is delivered.
                    appJavaScriptInterface.getActionUrlManager().removeActionUrlHandler(authUrlHandler)
                    continuation.cancel(CancellationException("Authentication cancelled"))
                }
            }
        })
    }
}
