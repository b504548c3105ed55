/*
 * Supplies a log message, built only when called, for a start-download request, tagged with the
 * content id.
 */
package com.raltalor.purple.android.content.manager

internal class AndroidContentManagerStartDownloadClosure2x1(
    private val contentId: String?
) : () -> Any {
    override fun invoke(): Any {
        return "startDownload[contentId=$contentId"
    }
}
