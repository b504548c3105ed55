/*
 * Cancellation handler that takes an optional cause and never reads it.
 */
package com.raltalor.purple.android.ui.web.app

import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicReference

// Cleans up the pending authentication when it gets cancelled
internal class AppJavaScriptInterfacePerformAuthenticationResultClosure1x1x1(
    private val appInterface: AppJavaScriptInterface,
    private val authUrlHandler: AuthUrlHandler,
    private val jobRef: AtomicReference<Job?>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        AppJavaScriptInterface.logger.debug { "Cancel generic login" }
        // Unregisters the handler, so a later callback URL no longer reaches this request.
        appInterface.getActionUrlManager().removeActionUrlHandler(authUrlHandler)
        // If no job was stored yet, the safe call skips cancelling.
        jobRef.get()?.cancel()
    }
}
