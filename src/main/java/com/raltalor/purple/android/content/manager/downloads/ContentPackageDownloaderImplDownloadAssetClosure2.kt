/*
 * Builds, only when invoked, a message that starts with the package id in brackets and reports a
 * successful download, followed by the result's string form.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.manager.FileDownloader
import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class ContentPackageDownloaderImplDownloadAssetClosure2(
    private val contentPackage: ContentPackage,
    private val result: FileDownloader.DownloadResult,
) : () -> Any? {
    override fun invoke() = "[${contentPackage.id}] Download successful: $result"
}
