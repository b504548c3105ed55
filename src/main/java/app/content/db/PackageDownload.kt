/*
 * Immutable record of one package version's download, with defaults that describe a freshly
 * queued, unpaused download with no retries or progress.
 */
package app.content.db

import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause

/**
 * updatedAt defaults to the wall-clock time at construction, so copy() keeps the earlier timestamp
 * unless it is passed.
 */
data class PackageDownload(
  val packageId: String,
  val packageVersion: Int,
  val updatedAt: Long = System.currentTimeMillis(),
  val state: DownloadState = DownloadState.QUEUED,
  val failureCause: DownloadFailureCause? = null,
  val isPaused: Boolean = false,
  val retryCount: Int = 0,
  val progress: Int = 0,
  val groupKey: String? = null,
) {
  companion object
}
