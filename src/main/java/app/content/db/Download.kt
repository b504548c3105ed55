/*
 * Holds one download's state per content package version; new records default to QUEUED and stamp
 * updatedAt with the current time.
 */
package app.content.db

import com.raltalor.purple.android.content.DownloadState

data class DownloadRecord(
    val contentId: String,
    val packageVersion: Int,
    val downloadState: DownloadState = DownloadState.QUEUED,
    val isPaused: Boolean,
    val groupId: String?,
    val updatedAt: Long = System.currentTimeMillis()
)
