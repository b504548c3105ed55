/*
 * Lazily formats a download-error message from the exception's message text, which reads "null" if
 * there is none.
 */
package com.raltalor.purple.android.content.manager.downloads

internal class DownloadWorkerDoWorkClosure2x1x1(
    private val error: Exception
) : Function0<Any?> {
    override fun invoke(): Any? =
        "Error during download: ${error.message}"
}
