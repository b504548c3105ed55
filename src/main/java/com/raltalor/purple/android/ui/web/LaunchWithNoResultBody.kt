/*
 * Runs a block that returns nothing and, on success, signals completion through
 * sendCallbackWithoutResult on the io dispatcher. Any other Exception is logged and reported
 * through sendCallbackError.
 */
package com.raltalor.purple.android.ui.web

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
internal suspend fun CoroutineScope.launchWithNoResultBody(
    block: suspend CoroutineScope.() -> Unit,
    bjsi: BaseJavaScriptInterface,
    callbackName: String,
) {
    try {
        block()
        withContext(bjsi.dispatcherProvider.io) {
            bjsi.sendCallbackWithoutResult(callbackName)
        }
    } catch (e: CancellationException) {
        BaseJavaScriptInterface.logger.debug { "Job cancelled: ${e.message}" }
    } catch (e: Exception) {
        val nonCancellationException = Exception(e)
        BaseJavaScriptInterface.logger.error(nonCancellationException) { "Error: ${e.message}" }

        withContext(bjsi.dispatcherProvider.io) {
            val errorJson = gson.toJson(e.toErrorResult())
            bjsi.sendCallbackError(callbackName, errorJson)
        }
    }
}
