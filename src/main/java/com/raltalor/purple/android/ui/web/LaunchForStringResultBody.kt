/*
 * Follows the same flow as the generic variant, but the String that block returns goes to
 * sendCallbackResult as is, without gson encoding. Failures are logged and reported as JSON
 * through sendCallbackError.
 */
package com.raltalor.purple.android.ui.web

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
internal suspend fun CoroutineScope.launchForStringResultBody(
    block: suspend CoroutineScope.() -> String,
    bjsi: BaseJavaScriptInterface,
    callbackName: String,
) {
    try {
        val result = block()
        withContext(bjsi.dispatcherProvider.io) {
            bjsi.sendCallbackResult(callbackName, result)
        }
    } catch (e: Exception) {
        val nonCancellationException = Exception(e)
        BaseJavaScriptInterface.logger.error(nonCancellationException) { "Error: ${e.message}" }

        withContext(bjsi.dispatcherProvider.io) {
            // Only the error path uses gson in this variant.
            val errorJson = gson.toJson(e.toErrorResult())
            bjsi.sendCallbackError(callbackName, errorJson)
        }
    }
}
