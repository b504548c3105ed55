package content.storage

import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause

/**
 * The state of a content package as the content manager reports it.
 */
sealed class PackageState {

    /** The package is not known. */
    object Unknown : PackageState()

    /** The package is known, but its storage is not available (e.g. the SD card is ejected). */
    object NotStored : PackageState()

    /** The package has been added; its files have not been indexed yet. */
    object Added : PackageState()

    data class Indexing(val isDownloading: Boolean) : PackageState()

    data class IndexingFailed(val cause: DownloadFailureCause?) : PackageState()

    /** The package is indexed, but not all of its files are there. */
    data class Incomplete(
        val downloadState: DownloadState,
        val isPaused: Boolean,
        val progress: Int,
        val failureCause: DownloadFailureCause?
    ) : PackageState()

    /** All files of the package are installed. */
    object Complete : PackageState()
}
