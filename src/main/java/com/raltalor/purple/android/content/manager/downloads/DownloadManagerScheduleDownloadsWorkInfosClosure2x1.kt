/*
 * Reports how long a WorkInfo query took, read from a TimedValue. inWholeMilliseconds truncates,
 * so 1.9 ms prints as 1ms.
 */
package com.raltalor.purple.android.content.manager.downloads

import androidx.work.WorkInfo

import kotlin.time.TimedValue

internal class DownloadManagerScheduleDownloadsWorkInfosClosure2x1(
    private val timed: TimedValue<List<WorkInfo>>
) : Function0<Any?> {
    override fun invoke(): Any? =
        "Querying work took: ${timed.duration.inWholeMilliseconds}ms"
}
