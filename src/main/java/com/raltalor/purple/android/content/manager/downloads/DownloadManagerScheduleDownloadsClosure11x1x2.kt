/*
 * Lazily formats a starting-download message from a DownloadRecord plus a name, ending in ":
 * <record>, name: <name>".
 */
package com.raltalor.purple.android.content.manager.downloads

import app.content.db.DownloadRecord

internal class DownloadManagerScheduleDownloadsClosure11x1x2(
    private val record: DownloadRecord,
    private val name: String
) : Function0<Any?> {
    override fun invoke(): Any? =
        "[scheduleDownloads] Starting download: $record, name: $name"
}
