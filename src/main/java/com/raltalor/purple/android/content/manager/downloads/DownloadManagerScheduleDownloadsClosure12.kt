/*
 * Singleton supplier of the constant scheduling-finished message, which is identical on every
 * call.
 */
package com.raltalor.purple.android.content.manager.downloads

internal object DownloadManagerScheduleDownloadsClosure12 : Function0<Any?> {
    override fun invoke(): Any? =
        "[scheduleDownloads] done"
}
