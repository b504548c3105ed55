/*
 * Turns a package-state flow into an issue-state flow. On each collection it wraps the downstream
 * collector in an IssueStateCollector. That collector casts every upstream value to PackageState,
 * resolves it through manager.resumeToIssueState with this issue id and index, and emits the
 * result in upstream order.
 */
package com.raltalor.purple.android.kiosk

import content.storage.PackageState
import app.di.IssueState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PurpleIssueContentManagerIssueStateInlinedMapClosure2(
    private val flow: Flow<PackageState>,
    private val manager: PurpleIssueContentManager,
    private val issueId: String,
    private val issueIndex: Int
) : Flow<IssueState> {

    override suspend fun collect(collector: FlowCollector<IssueState>) {
        flow.collect(
            IssueStateCollector(
                collector = collector,
                manager = manager,
                issueId = issueId,
                issueIndex = issueIndex
            )
        )
    }
}
