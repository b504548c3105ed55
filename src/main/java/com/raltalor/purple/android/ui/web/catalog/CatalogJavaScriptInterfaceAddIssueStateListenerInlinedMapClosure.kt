/*
 * Adapts a flow of issue states into catalog issue states tagged with one issue id.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model2.CatalogIssueState
import app.di.IssueState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CatalogJavaScriptInterfaceAddIssueStateListenerInlinedMapClosure(
    private val flow: Flow<IssueState>,
    private val issueId: String
) : Flow<CatalogIssueState> {

    override suspend fun collect(collector: FlowCollector<CatalogIssueState>) {
        // Nothing runs until collected; each upstream value is converted by IssueStateCollector.
        flow.collect(IssueStateCollector(collector, issueId))
    }
}
