/*
 * Lazily formats a pausing-download message for one DownloadRecord, which the record's toString
 * describes.
 */
package com.raltalor.purple.android.content.manager.downloads

import app.content.db.DownloadRecord

internal class DownloadManagerScheduleDownloadsClosure9x1(
    private val record: DownloadRecord
) : Function0<Any?> {
    override fun invoke(): Any? =
        "[scheduleDownloads] Pausing download: $record"
}
