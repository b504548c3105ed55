/*
 * Supplies a log message for a stop-download request; a null content id prints as null.
 */
package com.raltalor.purple.android.content.manager

internal class AndroidContentManagerPauseDownloadClosure2(
    private val contentId: String?
) : () -> Any {
    override fun invoke(): Any {
        return "stopDownload[contentId=$contentId]"
    }
}
