/*
 * Lazily formats a scheduling-error message from the exception's message, which prints as "null"
 * when absent.
 */
package com.raltalor.purple.android.content.manager.downloads

internal class DownloadManagerStartListeningForChangesClosure1x1(
    private val error: Exception
) : Function0<Any?> {
    override fun invoke(): Any? =
        "Error during scheduling of downloads: ${error.message}"
}
