/*
 * Lazily renders a list of WorkInfo objects, and an empty list prints as "Infos: []".
 */
package com.raltalor.purple.android.content.manager.downloads

import androidx.work.WorkInfo

internal class DownloadManagerScheduleDownloadsClosure4(
    private val infos: List<WorkInfo>
) : Function0<Any?> {
    override fun invoke(): Any? =
        "[scheduleDownloads] Infos: $infos"
}
