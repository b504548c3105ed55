/*
 * Adds or updates the issue in the manager's current storage with the flag set to true. Only a
 * true result then starts the download by content id and records a download-started tracking
 * event.
 */
package com.raltalor.purple.android.kiosk

import app.catalog.model.Issue
import app.analytics.events.IssueDownloadStartedEvent

internal class PurpleIssueContentManagerStartIssueDownloadClosure2x1(
    private val manager: PurpleIssueContentManager,
    private val issue: Issue
) : suspend () -> Unit {

    override suspend fun invoke() {
        val storage = manager.getCurrentStorage()
        val moved = manager.addOrUpdateIssueInStorage(storage, issue, true)
        // On a false result the download is not started and no event is tracked.
        if (moved) {
            manager.contentManager.startDownload(issue.contentId)
            manager.trackingManager.trackAction(IssueDownloadStartedEvent(issue))
        }
    }
}
