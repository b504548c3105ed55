/*
 * Stages of a download, from none or queued to failed or complete.
 */
package com.raltalor.purple.android.content

enum class DownloadState {

    NONE,
    QUEUED,
    DOWNLOADING,
    FAILED,
    COMPLETE

}
