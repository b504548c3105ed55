/*
 * Lists the content packages on a storage that resolve to a known issue, each paired with the byte
 * total of its completed files, and builds a flow of storage usage that is recomputed on storage
 * or package events. Both event streams are merged, seeded with one start emission and debounced;
 * each resulting tick restarts the per-storage computation on the IO dispatcher.
 */
package com.raltalor.purple.android.ui.settings

import mu.KLogger
import mu.KotlinLogging
import app.catalog.model.ContentIds
import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.manager.database.Storage
import content.storage.ContentManager
import content.storage.DownloadableIssueService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

private val logger: KLogger = KotlinLogging.logger("StorageSettingsUtils")

suspend fun manageablePackages(
    contentManager: ContentManager,
    downloadableIssueService: DownloadableIssueService,
    storage: Storage
): List<IssueContentPackage> {
    // Keeps only the packages, in the same order as the sized list.
    return manageablePackagesWithSize(contentManager, downloadableIssueService, storage).map { it.first }
}

suspend fun manageablePackagesWithSize(
    contentManager: ContentManager,
    downloadableIssueService: DownloadableIssueService,
    storage: Storage
) = withContext(Dispatchers.IO) {
    contentManager.getContentPackages(storage)
        .mapNotNull { contentPackage ->
            val issueId = ContentIds.issueIdFor(contentPackage.id)
            // A package whose issue id has no issue in the service is dropped, so the result can
            // be shorter than the storage's package list.
            downloadableIssueService.getIssue(issueId)?.let { issue ->
                IssueContentPackage(issue, contentPackage)
            }
        }
        .map { issueEntry ->
            // sum up the sizes of all completely downloaded files of the package
            val size = contentManager.getPackageFiles(issueEntry.contentPackage.id, issueEntry.contentPackage.version)
                .filter { it.state in listOf(FileState.COMPLETE) }
                .fold(0L) { acc, file ->
                    acc + file.size
                }
            issueEntry to size
        }
        .toList()
}

/**
 * Returns an infinite [Flow] that emits on storage and package change events.
 */
fun repeatFlow(contentManager: ContentManager): Flow<Unit> {
    // Mapping each event to Unit gives both streams one type so they can be merged.
    return merge(contentManager.storageEvents().map {}, contentManager.packageEvents().map {})
        .onStart { emit(Unit) } // offer initial state
        .debounce(250L)
}

fun Flow<List<Storage>>.storageUsageInfo(
    contentManager: ContentManager,
    downloadableIssueService: DownloadableIssueService
): Flow<List<StorageUsageInfo>> {
    return repeatFlow(contentManager)
        .flatMapLatest {
            StorageSettingsUtilsStorageUsageInfoLambdaInlinedMapClosure4x1(
                this@storageUsageInfo,
                contentManager,
                downloadableIssueService
            )
                .flowOn(Dispatchers.IO)
        }
        .distinctUntilChanged()
}
