/*
 * Builds, only when invoked, a message tagged with the downloader's package id saying the download
 * completed.
 */
package com.raltalor.purple.android.content.manager.downloads

internal class ContentPackageDownloaderImplStartClosure3(
    private val downloader: ContentPackageDownloaderImpl,
) : () -> Any? {
    override fun invoke() = "[${downloader.contentPackage.id}] Download completed"
}
