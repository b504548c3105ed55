package com.raltalor.purple.android.kiosk

import content.storage.PackageState
import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream package event to the current state of the package and forwards it downstream.
internal class PurpleIssueContentManagerIssueStateInlinedMapClosure1x2<T>(
    private val collector: FlowCollector<PackageState>,
    private val manager: PurpleIssueContentManager,
    private val issueId: String,
    private val issueIndex: Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(manager.contentManager.getPackageState(issueId, issueIndex))
    }
}
