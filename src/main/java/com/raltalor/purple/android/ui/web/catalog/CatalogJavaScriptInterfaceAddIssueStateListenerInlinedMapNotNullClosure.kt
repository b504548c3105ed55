/*
 * Turns a flow of issue-state lists into a flow of single states, emitting each list's first
 * element and skipping empty lists.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.di.IssueState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CatalogJavaScriptInterfaceAddIssueStateListenerInlinedMapNotNullClosure(
    private val flow: Flow<List<IssueState>>
) : Flow<IssueState> {

    override suspend fun collect(collector: FlowCollector<IssueState>) {
        flow.collect(FirstIssueStateCollector(collector))
    }
}
