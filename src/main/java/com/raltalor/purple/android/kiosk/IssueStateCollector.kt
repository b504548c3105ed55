package com.raltalor.purple.android.kiosk

import content.storage.PackageState
import app.di.IssueState
import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream package state to an issue state and forwards it downstream.
internal class IssueStateCollector<T>(
    private val collector: FlowCollector<IssueState>,
    private val manager: PurpleIssueContentManager,
    private val issueId: String,
    private val issueIndex: Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Upstream must emit only PackageState values; anything else throws ClassCastException
        // here before resumeToIssueState or the downstream emit runs.
        val packageState = value as PackageState
        val issueState = manager.resumeToIssueState(packageState, issueId, issueIndex)
        collector.emit(issueState)
    }
}
