/*
 * Builds a log line from the package id and a progress value, e.g. "[id] Progress: 40" when
 * progress is 40.
 */
package com.raltalor.purple.android.content.manager.downloads

internal class ContentPackageDownloaderImplUpdateDownloadProgressClosure2(private val downloader: ContentPackageDownloaderImpl, private val progress: Int) : () -> String {

    override fun invoke() = "[${downloader.contentPackage.id}] Progress: $progress"
}
