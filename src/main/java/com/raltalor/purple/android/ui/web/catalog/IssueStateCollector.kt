package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model2.CatalogIssueState
import app.di.IssueState
import com.raltalor.purple.android.catalog.graphql.toIssueState
import kotlinx.coroutines.flow.FlowCollector

/** Converts each received issue state for [issueId] and forwards it to [collector]. */
class IssueStateCollector<T>(
    private val collector: FlowCollector<CatalogIssueState>,
    private val issueId: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked cast: T is unconstrained, so a value that is not an IssueState throws
        // ClassCastException here.
        val issueState = (value as IssueState).toIssueState(issueId)
        collector.emit(issueState)
    }
}
