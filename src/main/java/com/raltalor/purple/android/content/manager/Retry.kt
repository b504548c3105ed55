/*
 * Runs a suspending block with exponential backoff, retrying only IOExceptions that are not
 * interruption, cancellation, 4xx HTTP or unknown-host failures, while other exceptions propagate
 * at once.
 */
package com.raltalor.purple.android.content.manager

import androidx.core.os.OperationCanceledException
import com.raltalor.xar.HttpException
import com.raltalor.xar.XarException
import kotlinx.coroutines.delay
import mu.KotlinLogging
import java.io.IOException
import java.io.InterruptedIOException
import java.net.UnknownHostException

private val log = KotlinLogging.logger("Retry")

internal suspend fun <T> retry(
    times: Int = Int.MAX_VALUE,
    initialDelay: Long = 100,
    maxDelay: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    // Only times - 1 attempts are guarded, and the final call below runs unguarded so its
    // exception reaches the caller; with times of 1 or less the block runs once.
    repeat(times - 1) { attempt ->
        try {
            return block()
        } catch (e: InterruptedException) {
            throw e
        } catch (e: InterruptedIOException) {
            throw e
        } catch (e: OperationCanceledException) {
            throw e
        } catch (e: IOException) {
            var cause = e as Throwable
            // XarException wrappers are peeled off to reach the underlying cause.
            while (cause.cause !== null && cause is XarException) {
                cause = cause.cause!!
            }
            // client errors and unknown hosts are not retried
            when {
                cause is HttpException && cause.response.code in 400..499 -> throw e
                cause is UnknownHostException -> throw e
            }
            log.debug { "Error during attempt $attempt: $e, retrying..." }
        }
        delay(currentDelay)
        // With the defaults the waits are 100, 200, 400, 800, then 1000 ms.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    return block()
}
