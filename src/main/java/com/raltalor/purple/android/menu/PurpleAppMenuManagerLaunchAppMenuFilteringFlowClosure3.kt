/*
 * Handles an error raised while filtering app menu entries: the same text is logged through the
 * manager's logger and reported with the throwable to crash reporting.
 */
package com.raltalor.purple.android.menu

import com.raltalor.purple.android.app.CrashReportManager
import kotlinx.coroutines.flow.FlowCollector

internal class PurpleAppMenuManagerLaunchAppMenuFilteringFlowClosure3 : suspend (FlowCollector<AppMenu>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AppMenu>, it: Throwable) {
        PurpleAppMenuManager.logger.error(it) { "Error filtering app menu entries: ${it.message}" }
        CrashReportManager.logException("Error filtering app menu entries: ${it.message}", it)
    }
}
