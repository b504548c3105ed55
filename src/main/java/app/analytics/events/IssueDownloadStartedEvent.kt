/*
 * Issue download start; all parameters come from IssueEvent, and only the key differs.
 */
package app.analytics.events

import app.catalog.model.Issue

class IssueDownloadStartedEvent(issue: Issue) : IssueEvent(KEY_ISSUE_DOWNLOAD_STARTED, issue) {

    companion object {

        const val KEY_ISSUE_DOWNLOAD_STARTED = "KIOSK_ISSUE_DOWNLOAD_STARTED"
    }
}
