/*
 * Converts each Storage list from the database into StorageUsageInfo values and passes them
 * downstream. For each storage it records availability, the number and total size of its
 * manageable packages, and the usable space of its content directory.
 */
package com.raltalor.purple.android.ui.settings

import com.raltalor.purple.android.content.manager.database.Storage
import content.storage.ContentManager
import content.storage.DownloadableIssueService
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that collects database [Storage] items and calculates [StorageUsageInfo] objects for [StorageSettingsUtilsStorageUsageInfoLambdaInlinedMapClosure4x1] from them.
 */
class StorageUsageInfoCollector(private val collector: FlowCollector<List<StorageUsageInfo>>, private val contentManager: ContentManager, private val downloadableIssueService: DownloadableIssueService) :
    FlowCollector<List<Storage>> {

    override suspend fun emit(value: List<Storage>) {
        val storageItemList = value.map {
            // Availability is checked on its own and does not limit which packages are counted.
            val available = contentManager.isStorageAvailable(it)
            manageablePackagesWithSize(contentManager, downloadableIssueService, it).let { issueContentPackages ->
                StorageUsageInfo(it, issueContentPackages.size, issueContentPackages.sumOf(StorageSettingsUtilsStorageUsageInfoTotalContentSizeClosure1x1x1x1), available, it.contentDir.usableSpace)
            }
        }
        // Emits one list for each input list, in the same order. An empty input gives an empty
        // output.
        collector.emit(storageItemList)
    }
}
