package com.raltalor.purple.android.ui.settings

import com.raltalor.purple.android.content.manager.database.Storage
import content.storage.ContentManager
import content.storage.DownloadableIssueService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom [Flow] that collects the database [Storage] items and calculates [StorageItem] objects from them.
 */
class StorageSettingsUtilsStorageUsageInfoLambdaInlinedMapClosure4x1(private val source: Flow<List<Storage>>, private val contentManager: ContentManager, private val downloadableIssueService: DownloadableIssueService) : Flow<List<StorageItem>> {

    override suspend fun collect(collector: FlowCollector<List<StorageItem>>) =
        source.collect(StorageUsageInfoCollector(collector, contentManager, downloadableIssueService))
}
