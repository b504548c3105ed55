/*
 * Exposes a package-state flow over an untyped source flow. Each collection passes the source a
 * fresh PurpleIssueContentManagerIssueStateInlinedMapClosure1x2 that holds the downstream
 * collector, the manager, the issue id and the issue index.
 */
package com.raltalor.purple.android.kiosk

import content.storage.PackageState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PurpleIssueContentManagerIssueStateInlinedMapClosure(
    private val flow: Flow<*>,
    private val manager: PurpleIssueContentManager,
    private val issueId: String,
    private val issueIndex: Int
) : Flow<PackageState> {

    override suspend fun collect(collector: FlowCollector<PackageState>) {
        // Nothing reaches the source until collect is called, and every call to collect starts a
        // separate collection.
        flow.collect(
            PurpleIssueContentManagerIssueStateInlinedMapClosure1x2<Any?>(
                collector,
                manager,
                issueId,
                issueIndex
            )
        )
    }
}
