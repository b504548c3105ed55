package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.tracking.TrackingManager

class ProgressListener internal constructor(
    private val contentPackageDownloader: ContentPackageDownloaderImpl,
) : TrackingManager.ProgressListener {
    override fun onProgress(
        percentage: Int,
        bytesPerSecond: Long,
        remainingTimeInSeconds: Long,
    ) {
        contentPackageDownloader.progressNotifier.notifyProgress(
            contentPackage = contentPackageDownloader.contentPackage,
            percentage = percentage,
            bytesPerSeconds = bytesPerSecond,
            remainingSeconds = remainingTimeInSeconds,
        )
    }
}
