/*
 * Lazily renders the whole record list through List.toString, so an empty list yields
 * "[scheduleDownloads] []".
 */
package com.raltalor.purple.android.content.manager.downloads

import app.content.db.DownloadRecord

internal class DownloadManagerScheduleDownloadsClosure2(
    private val records: List<DownloadRecord>
) : Function0<Any?> {
    override fun invoke(): Any? =
        "[scheduleDownloads] $records"
}
