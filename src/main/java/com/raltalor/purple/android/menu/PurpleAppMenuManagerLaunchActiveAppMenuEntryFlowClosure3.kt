/*
 * Handles an error raised while updating the active menu entry by logging it with its message
 * through the manager's logger and sending it to crash reporting.
 */
package com.raltalor.purple.android.menu

import com.raltalor.purple.android.app.CrashReportManager
import kotlinx.coroutines.flow.FlowCollector

internal class PurpleAppMenuManagerLaunchActiveAppMenuEntryFlowClosure3 : suspend (FlowCollector<AppMenuEntry?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AppMenuEntry?>, it: Throwable) {
        PurpleAppMenuManager.logger.error(it) { "Error updating active menu entry: ${it.message}" }
        CrashReportManager.logException("Error updating active menu entry: ${it.message}", it)
    }
}
