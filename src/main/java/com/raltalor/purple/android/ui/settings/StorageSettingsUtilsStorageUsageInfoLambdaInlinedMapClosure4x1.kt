/*
 * Turns a flow of Storage lists into a flow of StorageUsageInfo lists. Each collect subscribes to
 * the source and sends every emitted list through a new StorageUsageInfoCollector, which converts
 * the list and forwards it.
 */
package com.raltalor.purple.android.ui.settings

import com.raltalor.purple.android.content.manager.database.Storage
import content.storage.ContentManager
import content.storage.DownloadableIssueService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom [Flow] that collects the database [Storage] items and calculates [StorageUsageInfo] objects from them.
 */
class StorageSettingsUtilsStorageUsageInfoLambdaInlinedMapClosure4x1(private val source: Flow<List<Storage>>, private val contentManager: ContentManager, private val downloadableIssueService: DownloadableIssueService) : Flow<List<StorageUsageInfo>> {

    /**
     * The conversion runs once per collector, because it is set up anew on each collect.
     */
    override suspend fun collect(collector: FlowCollector<List<StorageUsageInfo>>) =
        source.collect(StorageUsageInfoCollector(collector, contentManager, downloadableIssueService))
}
