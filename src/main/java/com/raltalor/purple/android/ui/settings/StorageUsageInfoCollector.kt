package com.raltalor.purple.android.ui.settings

import com.raltalor.purple.android.content.manager.database.Storage
import content.storage.ContentManager
import content.storage.DownloadableIssueService
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that collects database [Storage] items and calculates [StorageItem] objects for [StorageSettingsUtilsStorageUsageInfoLambdaInlinedMapClosure4x1] from them.
 */
class StorageUsageInfoCollector(private val collector: FlowCollector<List<StorageItem>>, private val contentManager: ContentManager, private val downloadableIssueService: DownloadableIssueService) :
    FlowCollector<List<Storage>> {

    override suspend fun emit(value: List<Storage>) {
        val storageItemList = value.map {
            val storageSize = contentManager.isStorageAvailable(it)
            getIssueContentPackages(contentManager, downloadableIssueService, it).let { issueContentPackages ->
                StorageItem(it, it.getName(), it.getPath(), issueContentPackages.size, issueContentPackages.asSequence().map { pair -> pair.toFileIdentifier().getContentSize().total }.sum(), storageSize)
            }
        }
        collector.emit(storageItemList)
    }
}
