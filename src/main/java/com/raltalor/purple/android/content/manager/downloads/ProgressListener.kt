/*
 * Forwards each progress update from a ProgressTracker to the downloader's progressNotifier,
 * adding the downloader's content package and passing percentage, rate and remaining time through
 * unchanged, with remainingTimeInSeconds sent as remainingSeconds.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.manager.ProgressTracker

class ProgressListener internal constructor(
    private val contentPackageDownloader: ContentPackageDownloaderImpl,
) : ProgressTracker.ProgressListener {
    override fun onProgress(
        percentage: Int,
        bytesPerSecond: Long,
        remainingTimeInSeconds: Long,
    ) {
        contentPackageDownloader.progressNotifier.onDownloadProgress(
            contentPackage = contentPackageDownloader.contentPackage,
            percentage = percentage,
            bytesPerSecond = bytesPerSecond,
            remainingSeconds = remainingTimeInSeconds,
        )
    }
}
