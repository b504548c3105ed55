/*
 * Declares four download callbacks. Start, error and stop each receive the reporting
 * ContentController and the package, while progress receives only the package with a percentage, a
 * byte rate and the remaining seconds.
 */
package content.storage

import com.raltalor.purple.android.content.manager.database.ContentPackage

/**
 * Notified by a package's [ContentController] while it downloads the package.
 */
interface ContentPackageDownloadListener {

    fun onDownloadStart(contentPackageDownloader: ContentController, contentPackage: ContentPackage)

    fun onDownloadError(contentPackageDownloader: ContentController, contentPackage: ContentPackage, throwable: Throwable)

    fun onDownloadStop(contentPackageDownloader: ContentController, contentPackage: ContentPackage)

    fun onDownloadProgress(contentPackage: ContentPackage, percentage: Int, bytesPerSecond: Long, remainingSeconds: Long)
}
