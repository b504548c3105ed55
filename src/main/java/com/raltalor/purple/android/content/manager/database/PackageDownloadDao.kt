/*
 * Abstract data access for per-package download records: progress, state, paused flag, group key
 * and failure cause, keyed by package id and version. It also exposes the records as a Flow of
 * DownloadRecord summaries, so observers receive new lists as the table changes. A subclass
 * supplies every query.
 */
package com.raltalor.purple.android.content.manager.database

import app.content.db.DownloadRecord
import app.content.db.PackageDownload
import com.raltalor.purple.android.content.DownloadState
import kotlinx.coroutines.flow.Flow

abstract class PackageDownloadDao {

    abstract fun markFailed(packageId: String, packageVersion: Int, cause: DownloadFailureCause?)

    abstract fun updateProgress(packageId: String, packageVersion: Int, progress: Int)

    abstract fun insert(packageDownload: PackageDownload): Long

    abstract fun update(packageDownload: PackageDownload)

    abstract fun observePackageDownloadSummaries(): Flow<List<DownloadRecord>>

    abstract suspend fun findPackageDownload(packageId: String, packageVersion: Int): PackageDownload?

    abstract suspend fun getAllPackageDownloads(): List<PackageDownload>

    /**
     * Unlike the other updates, this one takes no version, so it applies to the package id as a
     * whole.
     */
    abstract suspend fun updateUpdatedAt(packageId: String, updatedAt: Long)

    abstract suspend fun updateState(packageId: String, packageVersion: Int, state: DownloadState)

    abstract suspend fun updatePaused(packageId: String, packageVersion: Int, paused: Boolean)

    abstract suspend fun updateGroupKey(packageId: String, packageVersion: Int, groupKey: String?)

    /**
     * Takes no arguments, so it acts on all download records at once rather than on a single
     * package.
     */
    abstract suspend fun requeueDownloading()
}
