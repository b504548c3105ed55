package app.content.db

import com.raltalor.purple.android.content.DownloadState

internal data class Download(
    val packageId: String,
    val packageVersion: Int,
    val state: DownloadState = DownloadState.QUEUED,
    val paused: Boolean,
    val groupKey: String?,
    val updatedAt: Long = System.currentTimeMillis()
)
