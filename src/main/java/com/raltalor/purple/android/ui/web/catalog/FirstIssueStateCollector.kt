package com.raltalor.purple.android.ui.web.catalog

import app.di.IssueState
import kotlinx.coroutines.flow.FlowCollector

/** Forwards only the first state of each received list; empty lists are skipped. */
class FirstIssueStateCollector(
    private val collector: FlowCollector<IssueState>
) : FlowCollector<List<IssueState>> {

    override suspend fun emit(value: List<IssueState>) {
        // Later states in the same list are dropped; only index 0 is forwarded.
        value.firstOrNull()?.let {
            collector.emit(it)
        }
    }
}
