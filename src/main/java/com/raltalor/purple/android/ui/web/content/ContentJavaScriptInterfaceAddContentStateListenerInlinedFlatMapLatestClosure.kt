/*
 * Turns an item into a stream of content states. It picks the source by the item's runtime type
 * and forwards that stream to the given collector. Single issues and posts watch one issue state.
 * Bundles combine the states of all their posts.
 */
package com.raltalor.purple.android.ui.web.content

import com.raltalor.purple.android.catalog.graphql.toIssueState
import com.raltalor.purple.android.commons.ktx.timedChunk
import app.catalog.db.CatalogPost
import app.catalog.db.DatabaseCatalogBundle
import app.catalog.db.DatabaseCatalogIssue
import app.catalog.db.PreviewIssue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import app.catalog.model.ContentIds
import app.catalog.model.Item
import app.catalog.state.CatalogContentState
import app.catalog.state.toCatalogContentState

class ContentJavaScriptInterfaceAddContentStateListenerInlinedFlatMapLatestClosure(
    private val contentJavaScriptInterface: ContentJavaScriptInterface,
    private val publicationId: String,
    private val contentId: String,
    private val version: Int
) : suspend (FlowCollector<CatalogContentState>, Item) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<CatalogContentState>,
        value: Item
    ) {
        val flow: Flow<CatalogContentState> = if (value is CatalogPost ||
            value is PreviewIssue ||
            value is DatabaseCatalogIssue
        ) {
            // The path comes from the constructor's publicationId and contentId, and the
            // constructor's version is used.
            contentJavaScriptInterface.issueContentManager
                .observeIssueState(ContentIds.buildRelativePath(publicationId, contentId), version)
                .buffer(1)
                .timedChunk(1000L)
                .mapNotNull { list ->
                    list.firstOrNull()
                }.map {
                    it.toIssueState(contentId).toCatalogContentState()
                }
        } else if (value is DatabaseCatalogBundle) {
            val posts = value.posts
            val flows = posts.map { post ->
                ContentJavaScriptInterfaceAddContentStateListenerLambdaLambdaInlinedMapClosure8x5x1(
                    contentJavaScriptInterface.issueContentManager
                        .observeIssueState(
                            ContentIds.buildRelativePath(post.publicationId, post.id),
                            value.version
                        ),
                    post
                )
            }
            // combine emits nothing until every post flow has emitted at least once. After that,
            // each update rebuilds the state from the latest value of every post.
            ContentJavaScriptInterfaceAddContentStateListenerLambdaInlinedMapNotNullClosure8x2(
                combine(flows) { pairs ->
                    contentJavaScriptInterface.buildIssueContentState(
                        value,
                        version,
                        pairs,
                        contentId
                    )
                }.buffer(1).timedChunk(1000L)
            )
        } else {
            // Any other item type produces no states, so the collector gets nothing for it.
            emptyFlow()
        }
        // Suspends until the chosen flow completes or the caller cancels it.
        collector.emitAll(flow)
    }
}
