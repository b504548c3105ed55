/*
 * Formats a message for a failed file download, giving the package id, the file and the
 * exception's message in parentheses; a null message prints as null.
 */
package com.raltalor.purple.android.content.manager.downloads

import java.io.File

internal class ContentPackageDownloaderImplDownloadPackageFileClosure3(
    private val downloader: ContentPackageDownloaderImpl,
    private val file: File,
    private val exception: Exception,
) : () -> Any? {
    override fun invoke() = "[${downloader.contentPackage.id}] File failed to download: $file (${exception.message})"
}
