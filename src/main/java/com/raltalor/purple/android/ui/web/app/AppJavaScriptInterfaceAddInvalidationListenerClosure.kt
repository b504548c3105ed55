/*
 * Handles a failure in the invalidation flow by logging the throwable at error level.
 */
package com.raltalor.purple.android.ui.web.app

import kotlinx.coroutines.flow.FlowCollector

internal class AppJavaScriptInterfaceAddInvalidationListenerClosure : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Unit>,
        throwable: Throwable,
    ) {
        // The collector is not used, so nothing is emitted in place of the failure.
        AppJavaScriptInterface.logger.error(throwable) { "Error: $throwable" }
    }
}
