/*
 * Issue download completion; IssueEvent fills every parameter, and this class supplies the key.
 */
package app.analytics.events

import app.catalog.model.Issue

class IssueDownloadedEvent(issue: Issue) : IssueEvent(KEY_ISSUE_DOWNLOADED, issue) {

    companion object {
        internal const val KEY_ISSUE_DOWNLOADED = "KIOSK_ISSUE_DOWNLOADED"
    }
}
