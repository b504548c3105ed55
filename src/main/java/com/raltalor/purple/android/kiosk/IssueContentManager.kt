/*
 * Declares the contract for managing issue content: storages and their content packages, downloads
 * with pause and cancel, deletion, and issue state reported through listeners and flows. The
 * default methods only delegate to abstract members, so implementations supply all behaviour.
 */
package com.raltalor.purple.android.kiosk

import app.catalog.model.Issue
import app.catalog.model.Item
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.Storage
import app.content.db.PackageDownload
import content.storage.ContentDirectory
import app.di.IssueState
import app.di.IssueStateListener
import kotlinx.coroutines.flow.Flow

interface IssueContentManager {

    suspend fun getStorage(id: String): Storage

    suspend fun getStorages(): List<Storage>

    suspend fun deleteIssue(issue: Issue, silent: Boolean)

    /**
     * Reports the current state of the [issue]'s content to the issue state listeners.
     */
    suspend fun refreshIssue(issue: Issue, silent: Boolean)

    fun getDownload(contentId: String): PackageDownload

    suspend fun getContentDirectories(): List<ContentDirectory>

    /** The installed files of the content package [contentId]. */
    fun getContentState(contentId: String): ContentDirectory

    suspend fun getDownloadedIssueIds(): List<String>

    suspend fun getDefaultStorage(): Storage

    suspend fun isStorageAvailable(storage: Storage): Boolean

    suspend fun getContentPackages(): List<ContentPackage>

    suspend fun deleteContent(contentId: String)

    suspend fun getContentPackagesInStorage(storage: Storage): List<ContentPackage>

    fun addIssueStateListener(issueStateListener: IssueStateListener)

    /**
     * Adds or updates the [issue] in the current storage.
     */
    suspend fun addOrUpdateIssue(issue: Issue): Boolean =
        addOrUpdateIssueInStorage(getCurrentStorage(), issue, false)

    /**
     * Same as startDownload with silent set to false.
     */
    suspend fun downloadIssue(issue: Issue) {
        startDownload(issue, false)
    }

    suspend fun cancelDownload(issue: Issue)

    /** Pauses the download of the package of [issue]. */
    suspend fun pauseDownload(issue: Item)

    fun onCreate()

    suspend fun updateIssues(issues: List<Issue>)

    suspend fun getIssueState(contentId: String, version: Int): IssueState

    suspend fun startDownload(issue: Issue, silent: Boolean)

    suspend fun getCurrentStorage(): Storage

    fun observeIssueState(contentId: String, version: Int): Flow<IssueState>

    /**
     * Lets callers that hold only an Item observe state by passing its contentId and version to
     * observeIssueState.
     */
    fun observeItemState(issue: Item): Flow<IssueState> =
        observeIssueState(issue.contentId, issue.version)

    suspend fun getContentPackage(issueId: String): ContentPackage

    /**
     * addOrUpdateIssue calls this with getCurrentStorage() and offlineMode false, and returns its
     * Boolean result unchanged.
     */
    suspend fun addOrUpdateIssueInStorage(storage: Storage, issue: Issue, offlineMode: Boolean): Boolean
}
