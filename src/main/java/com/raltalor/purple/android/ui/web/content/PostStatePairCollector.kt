/*
 * Wraps a collector so every incoming issue state is emitted paired with one fixed post.
 */
package com.raltalor.purple.android.ui.web.content

import app.catalog.db.CatalogPost
import app.di.IssueState
import kotlinx.coroutines.flow.FlowCollector

class PostStatePairCollector(
    private val collector: FlowCollector<Pair<CatalogPost, IssueState>>,
    private val post: CatalogPost
) : FlowCollector<IssueState> {
    override suspend fun emit(value: IssueState) {
        // The post always comes first in each pair.
        collector.emit(Pair(post, value))
    }
}
