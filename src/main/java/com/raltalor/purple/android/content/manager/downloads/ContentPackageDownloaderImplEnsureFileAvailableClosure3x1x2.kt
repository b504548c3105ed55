/*
 * Gives a message tagged with the package id saying a file cannot be downloaded while offline.
 */
package com.raltalor.purple.android.content.manager.downloads

internal class ContentPackageDownloaderImplEnsureFileAvailableClosure3x1x2(
    private val downloader: ContentPackageDownloaderImpl,
) : () -> Any? {
    override fun invoke() = "[${downloader.contentPackage.id}] Cannot download file while being offline"
}
