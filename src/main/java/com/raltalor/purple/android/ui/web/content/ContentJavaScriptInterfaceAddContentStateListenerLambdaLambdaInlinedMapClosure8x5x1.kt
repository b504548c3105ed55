/*
 * Pairs one fixed post with each issue state the source flow emits, so collectors receive the post
 * alongside every state.
 */
package com.raltalor.purple.android.ui.web.content

import app.catalog.db.CatalogPost
import app.di.IssueState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentJavaScriptInterfaceAddContentStateListenerLambdaLambdaInlinedMapClosure8x5x1(
    private val source: Flow<IssueState>,
    private val post: CatalogPost
) : Flow<Pair<CatalogPost, IssueState>> {
    override suspend fun collect(collector: FlowCollector<Pair<CatalogPost, IssueState>>) {
        // Each call to collect starts a fresh collection of the source.
        source.collect(PostStatePairCollector(collector, post))
    }
}
