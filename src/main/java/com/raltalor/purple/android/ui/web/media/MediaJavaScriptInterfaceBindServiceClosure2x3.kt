/*
 * Polls the interface's audioService every 100 ms until it is non-null, stopping after 1000 ms,
 * and returns the outcome as a Result.
 */
package com.raltalor.purple.android.ui.web.media

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.runCatching
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

/**
 * Waits up to a second for the audio service to become available and logs a failure.
 */
internal class MediaJavaScriptInterfaceBindServiceClosure2x3(
    private val mediaJavaScriptInterface: MediaJavaScriptInterface
) : suspend (CoroutineScope) -> Result<Unit, Throwable> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit, Throwable> = runCatching {
        // When 1000 ms pass first, withTimeout throws, which ends the loop, so at most about ten
        // checks run.
        withTimeout(1000L) {
            // If audioService becomes non-null at 250 ms, the fourth check, at about 300 ms, ends
            // the wait.
            while (mediaJavaScriptInterface.audioService == null) delay(100L)
        }
    }.onFailure { e ->
        MediaJavaScriptInterface.logger.debug { "Failure to bind audio service: $e" }
    }
}
