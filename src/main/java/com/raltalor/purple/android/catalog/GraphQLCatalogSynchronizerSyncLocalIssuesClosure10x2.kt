/*
 * Suspending block that deletes the bookmarks for one content id through the synchronizer's
 * bookmarkManager; it ignores the CoroutineScope argument it receives.
 */
package com.raltalor.purple.android.catalog

import kotlinx.coroutines.CoroutineScope

internal class GraphQLCatalogSynchronizerSyncLocalIssuesClosure10x2(
    private val synchronizer: GraphQLCatalogSynchronizer,
    private val contentId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        synchronizer.bookmarkManager.deleteBookmarksForIssue(contentId)
    }
}
