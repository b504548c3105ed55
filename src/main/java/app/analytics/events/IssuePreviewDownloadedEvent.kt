/*
 * Preview download completion; IssueEvent writes all issue parameters, and only the key is set
 * here.
 */
package app.analytics.events

import app.catalog.model.Issue

class IssuePreviewDownloadedEvent(issue: Issue) : IssueEvent(KEY_PREVIEW_ISSUE_DOWNLOADED, issue) {

    companion object {
        internal const val KEY_PREVIEW_ISSUE_DOWNLOADED = "KIOSK_ISSUE_PREVIEW_DOWNLOADED"
    }
}
