/*
 * Lazily formats a stopping-download message from one WorkInfo, whose toString supplies the work
 * details.
 */
package com.raltalor.purple.android.content.manager.downloads

import androidx.work.WorkInfo

internal class DownloadManagerScheduleDownloadsClosure3x1(
    private val info: WorkInfo
) : Function0<Any?> {
    override fun invoke(): Any? =
        "[scheduleDownloads] Stopping download: $info"
}
