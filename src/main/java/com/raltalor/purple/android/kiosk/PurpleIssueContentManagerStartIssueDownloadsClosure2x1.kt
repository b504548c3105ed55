package com.raltalor.purple.android.kiosk

import app.catalog.model.Issue
import app.analytics.events.IssueDownloadStartedEvent

internal class PurpleIssueContentManagerStartIssueDownloadsClosure2x1(
    private val manager: PurpleIssueContentManager,
    private val issue: Issue,
    private val issueId: String
) : suspend () -> Unit {

    override suspend fun invoke() {
        val storage = manager.getActiveStorage()
        manager.moveIssue(storage, issue, true)
        manager.contentManager.startDownloads(issue.id, issueId)
        manager.trackingManager.track(IssueDownloadStartedEvent(issue))
    }
}
