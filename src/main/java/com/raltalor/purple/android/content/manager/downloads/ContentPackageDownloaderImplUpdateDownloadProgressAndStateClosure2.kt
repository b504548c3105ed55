/*
 * Builds a log line from the package id and the completion flag, e.g. "[id] Complete: true" when
 * complete is true.
 */
package com.raltalor.purple.android.content.manager.downloads

internal class ContentPackageDownloaderImplUpdateDownloadProgressAndStateClosure2(private val downloader: ContentPackageDownloaderImpl, private val complete: Boolean) : () -> String {

    override fun invoke() = "[${downloader.contentPackage.id}] Complete: $complete"
}
