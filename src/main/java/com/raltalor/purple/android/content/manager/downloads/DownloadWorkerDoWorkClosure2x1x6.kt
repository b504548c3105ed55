/*
 * Lazily formats an unknown-error message from a package id and the exception's message, which
 * prints "null" when absent.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class DownloadWorkerDoWorkClosure2x1x6(
    private val contentPackage: ContentPackage,
    private val error: Exception
) : Function0<Any?> {
    override fun invoke(): Any? =
        "[${contentPackage.id}] Unknown error during download: ${error.message}"
}
