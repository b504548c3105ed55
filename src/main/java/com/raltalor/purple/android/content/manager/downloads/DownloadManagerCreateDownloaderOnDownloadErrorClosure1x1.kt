/*
 * Defers building the download-error message for one content package until invoke runs, joining
 * its id with the throwable's toString.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class DownloadManagerCreateDownloaderOnDownloadErrorClosure1x1(
    private val contentPackage: ContentPackage,
    private val error: Throwable
) : Function0<Any?> {
    override fun invoke(): Any? =
        "[${contentPackage.id}] onDownloadError -> $error"
}
