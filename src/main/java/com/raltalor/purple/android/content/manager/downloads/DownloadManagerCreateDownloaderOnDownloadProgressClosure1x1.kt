/*
 * Builds a download-progress message on demand from a package id, a percent, a byte rate and
 * elapsed seconds.
 */
package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class DownloadManagerCreateDownloaderOnDownloadProgressClosure1x1(
    private val contentPackage: ContentPackage,
    private val percent: Int,
    private val manager: DownloadManager,
    private val bytesPerSecond: Long,
    private val seconds: Long
) : Function0<Any?> {
    /**
     * formatFileSize is an extension reached through the manager's scope. For example, percent 42
     * and seconds 7 give "[id] onDownloadProgress: 42% / <formatted rate>/s / 7s".
     */
    override fun invoke(): Any? =
        "[${contentPackage.id}] onDownloadProgress: $percent% / ${with(manager) { bytesPerSecond.formatFileSize() }}/s / ${seconds}s"
}
