package com.raltalor.purple.android.content

internal enum class IssueDownloadState {
    IDLE,
    QUEUED,
    DOWNLOADING,
    PAUSING,
    PAUSED,
    FAILED
}
