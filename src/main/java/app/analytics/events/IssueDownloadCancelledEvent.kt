/*
 * Issue download cancelled; parameters come from IssueEvent, and only the key is set here.
 */
package app.analytics.events

import app.catalog.model.Issue

class IssueDownloadCancelledEvent(issue: Issue) : IssueEvent(KEY_ISSUE_DOWNLOAD_CANCELLED, issue) {

    companion object {

        internal const val KEY_ISSUE_DOWNLOAD_CANCELLED = "KIOSK_ISSUE_DOWNLOAD_CANCELLED"
    }
}
