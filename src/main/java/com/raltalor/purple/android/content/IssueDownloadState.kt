/*
 * Stages of an issue download, including pausing and paused states.
 */
package com.raltalor.purple.android.content

enum class IssueDownloadState {
    IDLE,
    QUEUED,
    DOWNLOADING,
    PAUSING,
    PAUSED,
    FAILED
}
