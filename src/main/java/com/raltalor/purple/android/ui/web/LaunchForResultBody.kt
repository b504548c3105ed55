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
            bjsi.forResultSuccess(callbackName, json)
        }
    } catch (e: Exception) {
        val nonCancellationException = Exception(e)
        BaseJavaScriptInterface.logger.error(nonCancellationException) { e.forResultLogMessage(bjsi) }

        withContext(bjsi.dispatcherProvider.io) {
            bjsi.forResultSendError(callbackName, e)
        }
    }
}
