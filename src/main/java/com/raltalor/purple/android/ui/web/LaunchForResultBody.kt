/*
 * Runs block, encodes its result to JSON with gson and hands it to sendCallbackResult on the
 * interface's io dispatcher. Any Exception thrown instead, cancellation included, is logged and
 * sent as its toErrorResult JSON through sendCallbackError under the same callbackName.
 */
package com.raltalor.purple.android.ui.web

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
internal suspend fun <R : Any?> CoroutineScope.launchForResultBody(
    block: suspend CoroutineScope.() -> R,
    bjsi: BaseJavaScriptInterface,
    callbackName: String,
) {
    try {
        val result = block()
        val json = gson.toJson(result)
        withContext(bjsi.dispatcherProvider.io) {
            bjsi.sendCallbackResult(callbackName, json)
        }
    } catch (e: Exception) {
        val nonCancellationException = Exception(e)
        BaseJavaScriptInterface.logger.error(nonCancellationException) { "Error: ${e.message} in ${bjsi.javaClass.simpleName}" }

        withContext(bjsi.dispatcherProvider.io) {
            bjsi.sendCallbackError(callbackName, gson.toJson(e.toErrorResult()))
        }
    }
}
