/*
 * Suspend callback that gets a flow collector and a failure cause; it emits nothing and only logs
 * the cause at error level.
 */
package com.raltalor.purple.android.ui.web.app

import kotlinx.coroutines.flow.FlowCollector

internal class AppJavaScriptInterfaceHasLifecycleListenersClosure3 :
    suspend (FlowCollector<LifecycleEvent>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LifecycleEvent>, cause: Throwable) {
        // A cause without a message prints as null here.
        AppJavaScriptInterface.logger.error { "Could not handle lifecycle event: ${cause.message}" }
    }
}
