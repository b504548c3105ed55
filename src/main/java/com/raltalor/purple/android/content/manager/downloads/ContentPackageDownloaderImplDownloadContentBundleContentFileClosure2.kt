/*
 * Produces a message, tagged with the downloader's package id and the file name, saying an
 * existing file was skipped.
 */
package com.raltalor.purple.android.content.manager.downloads

internal class ContentPackageDownloaderImplDownloadContentBundleContentFileClosure2(
    private val downloader: ContentPackageDownloaderImpl,
    private val fileName: String,
) : () -> Any? {
    override fun invoke() = "[${downloader.contentPackage.id}][$fileName] Skipped existing file"
}
