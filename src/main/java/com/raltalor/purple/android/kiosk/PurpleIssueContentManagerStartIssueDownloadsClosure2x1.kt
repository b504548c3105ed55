/*
 * Adds or updates the issue in the current storage and ignores the result. It then always starts
 * the download by content id and issue id and tracks the start event. Because storage is updated
 * first, the issue is stored before its download begins.
 */
package com.raltalor.purple.android.kiosk

import app.catalog.model.Issue
import app.analytics.events.IssueDownloadStartedEvent

internal class PurpleIssueContentManagerStartIssueDownloadsClosure2x1(
    private val manager: PurpleIssueContentManager,
    private val issue: Issue,
    private val issueId: String
) : suspend () -> Unit {

    override suspend fun invoke() {
        val storage = manager.getCurrentStorage()
        manager.addOrUpdateIssueInStorage(storage, issue, true)
        manager.contentManager.startDownload(issue.contentId, issueId)
        manager.trackingManager.trackAction(IssueDownloadStartedEvent(issue))
    }
}
